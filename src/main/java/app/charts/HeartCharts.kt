package app.charts

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.calendar.BarChartContent
import app.calendar.restingRateChart
import calendar.pager.FutureBar
import calendar.pager.NoValueBar
import calendar.pager.ValueBar
import chart.BarItem
import chart.EmptyBar
import chart.FutureHourBar
import chart.RangeBar
import chart.SingleBar
import runtime.ComposeBridge

// The heart page's charts in the compiled form ScreenContentComposable calls (composer, $changed
// and, for the span chart, the $default mask last).

/** A heart window's bars (BarChartContent.drawBarChart): each slot's high, a single reading as itself. */
object DiaryChart {
    @JvmStatic
    @JvmName("PeriodFullChart")
    fun PeriodFullChart(
        buckets: List<*>, axisLabels: List<*>, goal: Int?, caption: String?, mark: Int, color: Color, modifier: Modifier?,
        selected: Int, onSelect: (Any?) -> Any?, labelFor: (Any?) -> Any?, baseline: Int?, composer: Composer, changed: Int, defaults: Int,
    ) = BarChartContent.drawBarChart(
        buckets.map {
            when (it) {
                is RangeBar -> ValueBar(it.high)
                is SingleBar -> ValueBar(it.value)
                FutureHourBar -> FutureBar
                else -> NoValueBar
            }
        },
        axisLabels.map { it?.toString() ?: "" }, goal, caption, mark, color, modifier, selected, onSelect, labelFor, baseline, composer, changed, defaults,
    )
}

/** A heart day's hourly low-to-high bars with the resting rate's line (restingRateChart). */
object OverlayRenderer {
    @JvmStatic
    @JvmName("DayStatsChart")
    fun DayStatsChart(
        buckets: List<*>, axisLabels: List<*>, bounds: IntRange?, resting: Int?, color: Color, modifier: Modifier?,
        selected: Int, onSelect: (Any?) -> Any?, labelFor: (Any?) -> Any?, composer: Composer, changed: Int,
    ) = ComposeBridge.call(composer) {
        restingRateChart(
            buckets.map { it as? BarItem ?: EmptyBar }, axisLabels.map { it?.toString() ?: "" }, bounds, resting, color,
            modifier ?: Modifier, selected, { onSelect(it) }, { labelFor(it) as String? },
        )
    }
}
