package app.sleep3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.health.data.ChartPoint
import app.health.data.WeighIn
import app.health.data.WeightChart
import app.health.data.XFracFunction
import app.health.data.convertToUnits
import app.health.data.niceScale
import app.health.data.sampleRange
import app.health.data.tickValues
import app.health.ui.HealthComposables
import app.sleep.ui.GlassCard
import app.sleep.ui.WeighInChart
import app.sleep.ui.shortDateFormatter
import theme.AppColors
import units.DisplayUnits
import java.time.LocalDate

/**
 * The weight screen's chart card: the weigh-ins of the 30 days up to [today] on the weight chart,
 * in the display [units]; a tap on a point tells its weight and day. [state] and [extraState] are
 * the section's two states as the list hands them on; the chart itself keeps its selection.
 */
internal class SectionLambda(
    private val state: MutableState<*>,
    private val today: LocalDate,
    private val colors: AppColors,
    private val entries: List<WeighIn>,
    private val extraState: MutableState<*>,
    private val units: DisplayUnits,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = ComposeBridge.call(composer) { Content() }

    @Composable
    private fun Content() {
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
