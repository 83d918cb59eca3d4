package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.reading.BpPage
import app.reading.BpPageBuilder
import app.health.data.BpReading
import calendar.pager.Bar
import calendar.pager.FutureBar
import calendar.pager.JumpState
import calendar.pager.NoValueBar
import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangeWindow
import calendar.pager.ValueBar
import chart.EmptyBar
import chart.FutureHourBar
import chart.HeartPage
import chart.RangeBar
import chart.SingleBar
import runtime.ComposeBridge
import settings.Settings
import sleep.page.SleepPage
import theme.AppColors
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Locale

// The pieces DayDetailCards' pager pages call by the names they use.

/**
 * A page loader of the range pagers: builds the page of a window (StepsSummaryLambda). Compiled-
 * form callers (DayDetailCards) call it as `invoke(window, composer, changed)`.
 */
interface ComposeLambda3 : (Any?, Any?, Any?) -> Any? {
    @Composable
    fun invoke(window: RangeWindow): BrowsedPage

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = pageOf(this, p1 as RangeWindow, p2 as Composer)
}

private fun pageOf(loader: ComposeLambda3, window: RangeWindow, composer: Composer): BrowsedPage {
    var page: BrowsedPage? = null
    ComposeBridge.call(composer) { page = loader.invoke(window) }
    return page!!
}

/** The steps page of a window together with its full day. */
typealias StepsPage = BrowsedPage

/** The week the steps bars start on. */
val Settings.firstDay: DayOfWeek get() = DayOfWeek.MONDAY

/** Builds the blood-pressure page of [window] from the readings list. */
internal fun BpPageBuilder.build(window: RangeWindow, readings: List<*>, today: LocalDate, locale: Locale): BpPage =
    buildPage(window, readings.filterIsInstance<BpReading>(), today, locale)

// The panel's names for the page fields: the headline is the hero figure, the range label the
// window's label and the footnote the notice of unrecorded periods.
val BpPage.headline: String get() = hero
val BpPage.rangeLabel: String get() = label
val BpPage.footnote: String? get() = missing
val HeartPage.headline: String get() = hero
val HeartPage.rangeLabel: String get() = label
val HeartPage.footnote: String? get() = missing
val SleepPage.headline: String get() = hero
val SleepPage.unitLabel: String get() = unit
val SleepPage.rangeLabel: String get() = label
val SleepPage.footnote: String? get() = missing

/**
 * A bar tap on a pager page: selects the tapped bar, or clears the selection when the selected
 * bar of the selected page is tapped again.
 */
class SelectedIndexHandler(
    private val selectedPage: Boolean,
    private val index: IntState,
    @Suppress("unused") private val kind: Int,
) : functions.ComposeLambda1 {
    override fun invoke(bar: Any?): Any? {
        val tapped = (bar as Number).toInt()
        (index as MutableIntState).intValue = if (selectedPage && index.intValue == tapped) -1 else tapped
        return Unit
    }
}

/** The steps chart's bar tap (DaySummaryContent): the same handler. */
typealias SelectionLambda = SelectedIndexHandler

/**
 * Opens the tapped bar's period: a jump from the shown window to the bar's spot (kept for Back),
 * and the period state turns to the spot's period.
 */
class DrillDownAction(
    private val window: RangeWindow,
    private val spot: PagerSpot,
    private val periodState: MutableState<Period2>,
    private val jumpState: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val jump = jumpState as MutableState<JumpState>
        jump.value = jump.value.pushTo(PagerSpot(window.period, window.start), spot)
        periodState.value = spot.period
        return Unit
    }
}

/** The heart page's chart: a day's hourly lows and highs, or a window's bars (a month's for a year). */
typealias HeartChartContent = ScreenContentComposable

/** The sleep page's chart: a night's stage timeline, or a window's bars a night (a month for a year). */
internal typealias SleepChartContent = SleepDetailContent2
