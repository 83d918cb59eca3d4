package app.health.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.browse.DayDetailCards
import app.browse.StepsScreen
import app.browse.StepsSummaryLambda
import app.data.history.HistorySnapshot
import app.data.history.HistoryStats
import app.data.history.summary
import androidx.compose.runtime.MutableState
import app.hydration.drawWorkoutList
import app.sleep.ui.WorkoutScreenBlock
import app.sync.HealthViewModel
import app.ui.layout.LocalBottomContentPadding
import app.ui.theme.Spacing
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2
import paging.PagerRanges
import theme.LocalAppColors
import java.time.LocalDate
import java.util.Locale

/**
 * The "activity" route: the first commit's steps pages for a day, week, month or year (swipe back
 * through earlier periods; a tapped bar opens its month or day), the period selector and page
 * header (WorkoutScreenBlock), the day's workouts, and the year calendar with its caption
 * (StepsScreen). Days come from the view model (the live day or [HealthViewModel.loadDay]);
 * longer periods and the calendar from the local history rows.
 */
@Composable
fun ActivityScreen(
    viewModel: HealthViewModel,
    onBack: () -> Unit,
    modifier: Modifier,
    onRequestPermissions: (Set<String>) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val settings by viewModel.settings.collectAsState()
    val history by viewModel.historyState.collectAsState()
    val colors = LocalAppColors.current
    val locale = Locale.getDefault()
    val today = state.today
    val rows = remember(history) { history.associateBy { it.date } }
    // Pages reach back to the earliest recorded day (page 0 is the current period).
    val earliest = history.minOfOrNull { it.date }?.takeIf { it.isBefore(today) } ?: today

    // The states the first commit's pages read.
    val periodState = remember { mutableStateOf(Period2.DAY) }
    val jumpState = remember { mutableStateOf(JumpState()) }
    val rowsState = remember { mutableStateOf<Map<LocalDate, HistorySnapshot>>(emptyMap()) }.apply { value = rows }
    val uiStateHolder = remember { mutableStateOf(state) }.apply { value = state }
    val goalState = remember { mutableStateOf(settings) }.apply { value = settings }
    val earliestState = remember { mutableStateOf(earliest) }.apply { value = earliest }
    // A tapped bar's drill target; LocalDate.MIN when none is pending.
    val drillState = remember { mutableStateOf(LocalDate.MIN) }
    val selectedPage = remember { mutableIntStateOf(0) }
    val selectedBar = remember { mutableIntStateOf(-1) }
    val historyStats = remember { mutableStateOf(HistoryStats(0, null)) }
    LaunchedEffect(history) { historyStats.value = viewModel.history.summary() }

    val period = periodState.value
    val pageCount = PagerRanges.periodsBetween(period, earliest, today) + 1
    val pagerState = key(period) { rememberPagerState(pageCount = { pageCount }) }
    val page = pagerState.currentPage.coerceAtMost(pageCount - 1)
    val window = PagerRanges.windowFor(period, page, today, locale)
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // A period switch, a tapped calendar day or a drilled bar is a jump; it is applied once the
    // pager has the new period's page count.
    LaunchedEffect(jumpState.value, period, pageCount) {
        jumpState.value.periodsSince(period, today, pageCount)?.let { target ->
            pagerState.scrollToPage(target)
            jumpState.value = jumpState.value.withoutPending()
        }
    }
    LaunchedEffect(drillState.value) {
        val date = drillState.value
        if (date != LocalDate.MIN) {
            jumpState.value = jumpState.value.pushTo(PagerSpot(period, date), PagerSpot(periodState.value, date))
            drillState.value = LocalDate.MIN
        }
    }
    // A bar stays selected on its own page only.
    LaunchedEffect(pagerState.currentPage, period) {
        selectedPage.intValue = pagerState.currentPage
        selectedBar.intValue = -1
    }
    val steps = remember(today, settings.units, locale, viewModel) {
        StepsSummaryLambda(today, settings.units, locale, viewModel, periodState, rowsState, uiStateHolder, goalState)
    }
    val cards = remember(today, locale, steps) {
        DayDetailCards(today, locale, steps, periodState, selectedPage, selectedBar, earliestState, drillState, goalState, 0)
    }
    val browsed = steps.invoke(window)
    val yearsBack = remember { mutableIntStateOf(0) }.apply { intValue = if (period == Period2.YEAR) page else 0 }
    @Suppress("UNCHECKED_CAST")
    val calendar = StepsScreen(
        today, viewModel, goalState, locale, yearsBack, historyStats, uiStateHolder, onRequestPermissions,
        periodState as MutableState<Any?>, window, jumpState as MutableState<Any?>, scope, listState,
        earliestState as MutableState<Any?>, colors,
    )

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            start = Spacing.pagePadding,
            end = Spacing.pagePadding,
            top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + Spacing.lg,
            bottom = LocalBottomContentPadding.current + Spacing.sectionGap,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        item {
            DetailHeader(onClick = onBack, eyebrow = window.label, title = "Activity", accent = colors.steps) {}
        }
        item { WorkoutScreenBlock(jumpState, periodState).invoke(this, currentComposer, 0) }
        item { WorkoutScreenBlock(browsed, 6, colors).invoke(this, currentComposer, 0) }
        item {
            // Reversed, so earlier periods lie to the left of the current one.
            HorizontalPager(state = pagerState, reverseLayout = true, verticalAlignment = Alignment.Top) { index ->
                cards.invoke(index, currentComposer, 0)
            }
        }
        val day = browsed.day
        if (period == Period2.DAY && day != null) {
            item { drawWorkoutList(day.workouts, window.isCurrent, Modifier, false) }
        }
        item { with(calendar) { Content() } }
    }
}
