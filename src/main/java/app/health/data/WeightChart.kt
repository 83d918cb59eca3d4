package app.health.data

/** Data for the weight-trend chart. */
data class WeightChart(
    val points: List<ChartPoint>,
    val ticks: List<YLabel>,
    val xLabels: List<XLabel>,
    val carryTail: CarryTail?,
    val leadIn: CarryTail?,
    val endpointIndex: Int?,
    val empty: Boolean,
    val flatCarryOnly: Boolean,
    val flatValueFrac: Float?,
)
