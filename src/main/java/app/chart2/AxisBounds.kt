package app.chart2

/** Value range of the blood-pressure chart's axis, in mmHg. */
data class AxisBounds(
    val min: Int,
    val max: Int,
)
