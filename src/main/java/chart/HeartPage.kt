package chart

/** Display model for the heart-rate page. */
data class HeartPage(
    val label: String,
    val hero: String,
    val unit: String = "bpm resting",
    val subLine: String,
    val dayBuckets: List<ChartBucket?>,
    val spanBuckets: List<ChartBucket?>,
    val axisLabels: List<String?>,
    val bounds: IntRange?,
    val resting: Int?,
    val spanBaseline: Int?,
    val markIndex: Int,
    val stats: List<Pair<String?, String>?>,
    val missing: String?,
    val rangeUnavailable: Boolean,
    val isEmpty: Boolean,
)
