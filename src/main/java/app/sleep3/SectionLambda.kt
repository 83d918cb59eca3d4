package app.sleep3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.browse.BrowsedPage
import app.health.data.ChartPoint
import app.health.data.WeighIn
import app.health.data.WeightChart
import app.health.data.XFracFunction
import app.health.data.convertToUnits
import app.health.data.niceScale
import app.health.data.sampleRange
import app.health.data.tickValues
import app.health.ui.HealthComposables
import app.hydration.drawWorkoutList
import app.sleep.ui.GlassCard
import app.sleep.ui.WeighInChart
import app.sleep.ui.shortDateFormatter
import calendar.pager.Period2
import calendar.pager.RangeWindow
import runtime.ComposeBridge
import theme.AppColors
import units.DisplayUnits
import java.time.LocalDate
import java.util.Locale

/**
 * A list section, one class for two lists (as the compiled build merged them):
 * - a browsed page's section under its header: a day's workouts (nothing for longer periods);
 * - the weight screen's chart card: the weigh-ins of the 30 days up to [today] on the weight chart,
 *   in the display units; a tap on a point tells its weight and day. The section's two states are
 *   handed on by the list; the chart itself keeps its selection.
 */
class SectionLambda private constructor(
    private val page: BrowsedPage?,
    private val window: RangeWindow?,
    private val periodState: MutableState<*>?,
    private val today: LocalDate,
    private val entries: List<WeighIn>,
    private val units: DisplayUnits?,
) : (Any?, Any?, Any?) -> Any? {
    constructor(
        page: BrowsedPage,
        window: RangeWindow,
        today: LocalDate,
        @Suppress("UNUSED_PARAMETER") locale: Locale,
        periodState: MutableState<*>,
        @Suppress("UNUSED_PARAMETER") expandedState: MutableState<*>,
    ) : this(page, window, periodState, today, emptyList(), null)

    internal constructor(
        @Suppress("UNUSED_PARAMETER") state: MutableState<*>,
        today: LocalDate,
        @Suppress("UNUSED_PARAMETER") colors: AppColors,
        entries: List<WeighIn>,
        @Suppress("UNUSED_PARAMETER") extraState: MutableState<*>,
        units: DisplayUnits,
    ) : this(null, null, null, today, entries, units)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        if (units != null) {
            ComposeBridge.call(composer as Composer) { WeightChartCard(units) }
            return Unit
        }
        val day = page?.day
        if (periodState?.value == Period2.DAY && day != null) {
            ComposeBridge.call(composer as Composer) { drawWorkoutList(day.workouts, window!!.isCurrent, Modifier, false) }
        }
        return Unit
    }

    @Composable
    private fun WeightChartCard(units: DisplayUnits) {
        val chart = remember(entries, today, units) { weightChartOf(entries, today, units) }
        GlassCard(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
            WeighInChart(chart) { point ->
                HealthComposables.formatWeight(point.kg, units) + " " + HealthComposables.getWeightUnit(units) +
                    " · " + point.date.format(shortDateFormatter)
            }
        }
    }
}

/** The chart of the weigh-ins from [today] − 29 days to [today]: points in kg, placed in display units. */
internal fun weightChartOf(entries: List<WeighIn>, today: LocalDate, units: DisplayUnits): WeightChart {
    val start = today.minusDays(29L)
    val inRange = entries.filter { it.date >= start && it.date <= today }.sortedBy { it.date }
    if (inRange.isEmpty()) return WeightChart(emptyList(), emptyList(), emptyList(), null, null, null, true, false, null)
    val values = inRange.map { convertToUnits(it.kg, units) }
    val (min, max, step) = niceScale(values.min().toDouble(), values.max().toDouble())
    val xFrac = XFracFunction(start, 29L, 0)
    val points = inRange.mapIndexed { index, entry ->
        ChartPoint(entry.date, entry.kg, xFrac(entry.date), ((values[index] - min) / (max - min)).toFloat())
    }
    return WeightChart(points, tickValues(min, max, step), sampleRange(start, today, xFrac), null, null, points.lastIndex, false, false, null)
}
