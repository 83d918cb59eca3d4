package paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.data.history.HistorySnapshot
import app.sync.DashboardUiState
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangeWindow
import java.time.LocalDate
import java.util.Locale

/**
 * The states a detail screen's period pager and its pages read, and the page the pager shows.
 * [P], [J] and [E] are the types the screen's list takes the period, jump and earliest-day states
 * as (Period2, JumpState and LocalDate, or Any? where the list writes them untyped).
 */
class PagerStates<P, J, E>(
    val periodState: MutableState<P>,
    val jumpState: MutableState<J>,
    val rowsState: MutableState<Map<LocalDate, HistorySnapshot>>,
    val uiStateHolder: MutableState<DashboardUiState>,
    val earliestState: MutableState<E>,
    val pickerState: MutableState<Any?>,
    val pageState: MutableIntState,
    val barState: MutableIntState,
    val period: Period2,
    val pageCount: Int,
    val window: RangeWindow,
    val startPage: Int,
)

/**
 * The pager's states, opening on [opening] at the day picked on Today; pages reach back to the
 * earliest recorded day of [history] or the picked day (page 0 is the current period).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <P, J, E> rememberPagerStates(
    opening: Period2,
    history: List<HistorySnapshot>,
    state: DashboardUiState,
    locale: Locale,
): PagerStates<P, J, E> {
    val today = state.today
    // The day picked on Today is reachable even before the backfill has stored its row.
    val earliest = (history.map { it.date } + state.selectedDate).min().takeIf { it.isBefore(today) } ?: today
    val rows = remember(history) { history.associateBy { it.date } }
    val periodState = remember { mutableStateOf(opening as P) }
    val jumpState = remember { mutableStateOf(JumpState(pending = PagerSpot(opening, state.selectedDate)) as J) }
    val rowsState = remember { mutableStateOf<Map<LocalDate, HistorySnapshot>>(emptyMap()) }.apply { value = rows }
    val uiStateHolder = remember { mutableStateOf(state) }.apply { value = state }
    val earliestState = remember { mutableStateOf(earliest as E) }.apply { value = earliest as E }
    val pickerState = remember { mutableStateOf<Any?>(false) }
    val pageState = remember { mutableIntStateOf(0) }
    val barState = remember { mutableIntStateOf(-1) }
    val period = periodState.value as Period2
    val pageCount = PagerRanges.periodsBetween(period, earliest, today) + 1
    val window = PagerRanges.windowFor(period, pageState.intValue.coerceIn(0, pageCount - 1), today, locale)
    // A period switch, a drilled bar or a tapped calendar day restarts the pager on the jump's
    // page (or on the current period).
    val startPage = (jumpState.value as JumpState).periodsSince(period, today, pageCount) ?: 0
    // A bar stays selected on its own page only.
    LaunchedEffect(pageState.intValue, period) { barState.intValue = -1 }
    return PagerStates(
        periodState, jumpState, rowsState, uiStateHolder, earliestState, pickerState, pageState, barState,
        period, pageCount, window, startPage,
    )
}
