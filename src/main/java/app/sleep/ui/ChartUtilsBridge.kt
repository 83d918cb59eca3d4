package app.sleep.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.health.data.ChartPoint
import app.health.data.WeightChart
import runtime.ComposeBridge

/**
 * [WeighInChart] in the shape the Java callers use (StringSetLambda): the line colour as its
 * packed long, then the composer and one $changed int.
 */
object ChartUtils {
    @JvmStatic
    fun WeighInChart(
        chart: WeightChart,
        modifier: Modifier,
        lineColor: Long,
        onPointClicked: (ChartPoint) -> String,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        app.sleep.ui.WeighInChart(chart, modifier, Color(lineColor.toULong()), onPointClicked)
    }
}
