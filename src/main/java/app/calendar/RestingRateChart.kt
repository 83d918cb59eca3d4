package app.calendar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import chart.BarItem
import runtime.ComposeBridge

/** [restingRateChart] in the shape compiled-form callers use: the 9 parameters, the composer and one $changed int. */
object RestingRateChart {
    @JvmStatic
    @JvmName("DayStatsChart")
    fun DayStatsChart(
        bars: List<*>,
        axisLabels: List<String>,
        bounds: IntRange?,
        highlightValue: Int?,
        barColor: Color,
        modifier: Modifier?,
        highlightIndex: Int,
        onBarClick: (Any?) -> Any?,
        labelFor: (Any?) -> Any?,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        @Suppress("UNCHECKED_CAST")
        restingRateChart(
            bars as List<BarItem>,
            axisLabels,
            bounds,
            highlightValue,
            barColor,
            modifier ?: Modifier,
            highlightIndex,
            { index -> onBarClick(index) },
            { index -> labelFor(index) as String? },
        )
    }
}
