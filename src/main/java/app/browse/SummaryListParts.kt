package app.browse

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.sync.HealthViewModel
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangeWindow
import kotlinx.coroutines.CoroutineScope
import lazy.LazyItems
import java.time.LocalDate
import java.util.Locale

// The pieces the activity list (HealthSummaryContent) and its period pager (ForecastItemContent)
// call by the names they use.

/** The browsed page a page header and section read. */
typealias WeightSource = BrowsedPage

/** The page loader of a range pager (steps: StepsSummaryLambda). */
typealias ChartModel = ComposeLambda3
typealias SummaryNavigator = ChartModel

/** The page loader of the heart and sleep pagers. */
typealias PageFooter = SummaryCardContent

/** The date formats the pager labels use. */
typealias DateFormats = DateRangeFormats

/** The pager's page content of one window: the card pages (DayDetailCards). */
typealias PeriodPageContent = DayDetailCards

/** The state's value (the getter as Java names it). */
internal fun <T> MutableState<T>.getValue(): T = value

/** The jump's count, which changes with each new jump: the period pager restarts on it. */
val JumpState.selectedIndex: Int get() = nonce

/** A list item of compiled content (`(scope, composer, changed)`). */
fun LazyListScope.item(content: (Any?, Any?, Any?) -> Any?) = LazyItems.item(this, null, content)

/** The period pager item. */
fun LazyListScope.item(content: ForecastItemContent) = item { content.Content(this) }

/** A list item of compiled content in its typed form (`(scope, composer, changed)`). */
@JvmName("typedItem")
fun LazyListScope.item(content: (androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int) -> Unit) =
    LazyItems.item(this, null, content)

/** The period selector item. */
fun LazyListScope.item(content: app.sleep.ui.TrendsSectionLambda) = item { content(this) }

/** A note item (the sleep list's nap note). */
fun LazyListScope.item(content: ErrorTextButtonContent) = item { with(content) { ItemContent() } }

/** The year calendar item. */
internal fun LazyListScope.item(content: StepsScreen) = item { with(content) { Content() } }

/** Back to the window holding today: a jump from the shown window to today's. */
class ResetPeriodAction(
    private val window: RangeWindow,
    private val today: LocalDate,
    private val jumpState: MutableState<JumpState>,
    private val periodState: MutableState<Period2>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val period = periodState.value
        jumpState.value = jumpState.value.pushTo(PagerSpot(period, window.start), PagerSpot(period, today))
    }
}

/** The steps pager's card pages (DayDetailCards branch 0) over the list's untyped states. */
@Suppress("UNCHECKED_CAST")
fun PeriodPageContent(
    date: LocalDate, locale: Locale, source: (Any?, Any?, Any?) -> Any?, periodState: MutableState<*>, pageState: IntState,
    barState: IntState, earliestState: MutableState<*>, jumpState: MutableState<*>, settingsState: MutableState<*>, kind: Int,
) = DayDetailCards(
    date, locale, source, periodState as MutableState<Period2>, pageState as MutableIntState, barState as MutableIntState,
    earliestState as MutableState<LocalDate>, jumpState as MutableState<LocalDate>, settingsState, kind,
)

/** The blood-pressure pager's card pages (DayDetailCards branch 1). */
@Suppress("UNCHECKED_CAST")
fun PeriodPageContent(
    date: LocalDate, locale: Locale, readings: List<*>, earliest: LocalDate, periodState: MutableState<*>, pageState: IntState,
    barState: IntState, jumpState: MutableState<*>, colors: AppColors,
) = DayDetailCards(
    date, locale, readings, earliest, periodState as MutableState<Period2>, pageState as MutableIntState,
    barState as MutableIntState, jumpState as MutableState<LocalDate>, colors,
)

/** The heart (kind 2) and sleep (kind 3) pagers' card pages (DayDetailCards branches 2 and 3). */
@Suppress("UNCHECKED_CAST")
fun PeriodPageContent(
    date: LocalDate, locale: Locale, source: (Any?, Any?, Any?) -> Any?, periodState: MutableState<*>, pageState: IntState,
    barState: IntState, earliestState: MutableState<*>, jumpState: MutableState<*>, colors: AppColors, kind: Int,
) = DayDetailCards(
    date, locale, source, periodState as MutableState<Period2>, pageState as MutableIntState, barState as MutableIntState,
    earliestState as MutableState<LocalDate>, jumpState as MutableState<LocalDate>, colors, kind,
)

/** The steps period pager (ForecastItemContent case 0) over the list's untyped states. */
@Suppress("UNCHECKED_CAST")
fun ForecastItemContent(
    initialIndex: Int?, itemCount: Int, pageState: IntState, periodState: MutableState<Period2>, date: LocalDate, locale: Locale,
    pickerState: MutableState<*>, jumpState: MutableState<*>, window: RangeWindow, pages: ChartModel, barState: IntState,
    earliestState: MutableState<*>, settingsState: MutableState<*>,
) = ForecastItemContent(
    initialIndex, itemCount, pageState, periodState, date, locale, pickerState as MutableState<Any>,
    jumpState as MutableState<JumpState>, window, pages, barState, earliestState as MutableState<Any>,
    settingsState as MutableState<Any>,
)

/** The heart (kind 2) and sleep (kind 3) period pagers over the list's untyped states. */
@Suppress("UNCHECKED_CAST")
fun ForecastItemContent(
    initialIndex: Int?, itemCount: Int, pageState: IntState, periodState: MutableState<Period2>, date: LocalDate, locale: Locale,
    pickerState: MutableState<*>, jumpState: MutableState<*>, window: RangeWindow, pages: SummaryCardContent, barState: IntState,
    earliestState: MutableState<*>, colors: AppColors, kind: Int,
) = ForecastItemContent(
    initialIndex, itemCount, pageState, periodState, date, locale, pickerState as MutableState<Any>,
    jumpState as MutableState<JumpState>, window, pages, barState, earliestState as MutableState<Any>, colors, caseIndex = kind,
)

/** The blood-pressure period pager (ForecastItemContent case 1) over the screen's typed states. */
@Suppress("UNCHECKED_CAST")
fun ForecastItemContent(
    initialIndex: Int?, itemCount: Int, pageState: IntState, periodState: MutableState<Period2>, date: LocalDate, locale: Locale,
    pickerState: MutableState<*>, jumpState: MutableState<JumpState>, window: RangeWindow, readings: List<*>, earliest: LocalDate,
    barState: IntState, colors: AppColors,
) = ForecastItemContent(
    initialIndex, itemCount, pageState, periodState, date, locale, pickerState as MutableState<Any>, jumpState, window, readings,
    earliest, barState, theme = colors,
)

/** The year calendar item (StepsScreen) over the list's untyped states. */
@Suppress("UNCHECKED_CAST")
internal fun StepsScreen(
    today: LocalDate, viewModel: HealthViewModel, settingsState: MutableState<*>, locale: Locale, yearsBack: IntState,
    statsState: MutableState<*>, uiState: MutableState<*>, onRequest: (Set<String>) -> Unit, periodState: MutableState<*>,
    window: RangeWindow, jumpState: MutableState<*>, scope: CoroutineScope, listState: LazyListState,
    earliestState: MutableState<*>, colors: AppColors,
) = StepsScreen(
    today, viewModel, settingsState as MutableState<Settings>, locale, yearsBack,
    statsState as MutableState<app.data.history.HistoryStats>, uiState as MutableState<app.sync.DashboardUiState>, onRequest,
    periodState as MutableState<Any?>, window, jumpState as MutableState<Any?>, scope, listState,
    earliestState as MutableState<Any?>, colors,
)
