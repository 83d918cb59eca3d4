package app.health.data

/** Data for the weight-trend chart. */
internal data class WeightChart(
    val points: List<Float?>,
    val ticks: List<Float>,
    val xLabels: List<String?>,
    val carryTail: CarryTail?,
    val leadIn: CarryTail?,
    val endpointIndex: Int?,
    val empty: Boolean,
    val flatCarryOnly: Boolean,
    val flatValueFrac: Float?,
)
