package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.health.ui.DashboardComponents
import app.health.ui.HealthComposables
import app.health.ui.PagePanel
import calendar.pager.Bar
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangePage
import calendar.pager.RangeStat
import calendar.pager.RangeWindow
import health.DailyData
import health.Hydration
import theme.LocalAppColors
import java.time.LocalDate

// Names the hydration page builders (HydrationChartBuilder, DayReadingsLambda) give the app's classes.

/** A page builder of the water pager: the page of a window and the window's full day, if loaded. */
interface ChartBuilder {
    @Composable
    operator fun invoke(window: RangeWindow): Pair<RangePage, DailyData?>
}

/** Loads a day from the view model (HealthViewModel.loadDay). */
typealias LoadDayCoroutine = DateLoader

/** The window's label, as the page's title. */
val RangeWindow.title: String get() = label

/** The unit system water is shown in. */
val DisplayUnits.system: DistanceUnit get() = volume

/** A day's water total and its goal. */
val Hydration.total: Int get() = volumeMl
val Hydration.goal: Int get() = goalMl

/** The spot's date. */
val PagerSpot.day: LocalDate get() = date

/** A water amount as a number in the display unit (1500 ml reads "1.5", or "51" fl oz). */
fun HealthComposables.formatVolume(ml: Int, units: DisplayUnits): String = formatTotal(ml, units).substringBefore(' ')

/** A water amount with its unit ("2.0 L"). */
fun HealthComposables.formatVolumeText(ml: Int, units: DisplayUnits): String = formatTotal(ml, units)

/** A stat with its note, as the water page names the note. */
fun RangeStat(value: String, unit: String?, label: String, verdict: String?) = calendar.pager.RangeStat(value, unit, label, verdict)

/**
 * A range page by the water page's names: title, headline figure, its unit line, the verdict, the
 * bars and their ticks, the goal, the selected bar, the tiles, the notice card, whether the hourly
 * bars are missing, whether the last bar is partial, and whether the window holds nothing.
 */
fun RangePage(
    title: String,
    headline: String,
    sub: String,
    verdict: String,
    bars: List<Bar>,
    xTicks: List<String>,
    goalIndex: Int?,
    selectedIndex: Int,
    tiles: List<RangeStat>,
    rowsCard: String?,
    today: Boolean,
    future: Boolean,
    emptyHour: Boolean,
    @Suppress("UNUSED_PARAMETER") vararg unused: Unit,
) = calendar.pager.RangePage(title, headline, sub, verdict, bars, xTicks, goalIndex, selectedIndex, tiles, rowsCard, today, future, emptyHour)

/**
 * Opens the tapped bar's day: a jump from the shown window to the bar's spot (kept for Back), and
 * the period state turns to the spot's period. [jumpState] holds the screen's JumpState.
 */
class DaySelectAction(
    private val window: RangeWindow,
    private val spot: PagerSpot,
    private val periodState: MutableState<Period2>,
    private val jumpState: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val jump = jumpState as MutableState<JumpState>
        jump.value = jump.value.pushTo(PagerSpot(window.period, window.start), spot)
        periodState.value = spot.period
    }
}

/** The water page's bars: the page's bars, ticks and goal; a tap selects a bar (again: clears it). */
@Composable
fun DayChartContent(
    page: RangePage,
    @Suppress("UNUSED_PARAMETER") maxCount: Int,
    @Suppress("UNUSED_PARAMETER") units: DisplayUnits?,
    @Suppress("UNUSED_PARAMETER") timestamp: Long,
    selected: Int,
    selectedPage: Boolean,
    index: MutableIntState,
    labelFor: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") periodState: MutableState<Period2>,
) = app.calendar.BarChartBody(
    bars = page.buckets,
    axisLabels = page.axisLabels,
    goal = page.goal,
    caption = null,
    highlightedIndex = page.markIndex,
    barColor = LocalAppColors.current.hydration,
    selectedIndex = selected,
    onBarClick = { SelectedIndexHandler(selectedPage, index, 0).invoke(it) },
    // labelFor itself: a lambda around it was remembered past a new page (the old bars' labels stayed).
    barDescription = labelFor as (Int) -> String?,
)

/** The water pager's page card: [PagePanel] over the page (its tiles stand in their own item), [chart] as its chart. */
@Composable
fun DashboardComponents.chartCard(page: RangePage, chart: @Composable () -> Unit, modifier: Modifier?, label: Any?, onClick: (() -> Unit)?) =
    PagePanel(page.label, page.hero, page.unit, page.subLine, page.missing, false, null, modifier ?: Modifier, label as String?, onClick, emptyList(), chart)
