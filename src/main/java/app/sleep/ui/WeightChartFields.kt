package app.sleep.ui

import app.health.data.ChartPoint
import app.health.data.WeightChart
import app.health.data.XLabel
import app.health.data.YLabel

// The names the weight-chart readers use for WeightChart's fields.
val WeightChart.isEmpty: Boolean get() = empty
val WeightChart.yTicks: List<YLabel> get() = ticks
val WeightChart.yLabels: List<YLabel> get() = ticks
val WeightChart.dateTicks: List<XLabel> get() = xLabels
val ChartPoint.xFraction: Float get() = xFrac

/** The drawing lambda of WeighInChart (the weight chart's Canvas). */
typealias WeightChartDrawing = SleepStageChart

/** x of a 0..1 fraction across the plot: 0 is [left], 1 is [right]. */
fun chartX(left: Float, right: Float, fraction: Float): Float = lerp(left, right, fraction)

/** y of a 0..1 fraction up the plot: 0 is [bottom], 1 is [top] (y grows downwards). */
fun chartY(bottom: Float, top: Float, fraction: Float): Float = lerp(bottom, top, fraction)
