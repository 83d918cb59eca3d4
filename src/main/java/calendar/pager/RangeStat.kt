package calendar.pager

/** One statistic shown for a window. */
data class RangeStat(
    val value: String,
    val unit: String?,
    val label: String,
    val note: String? = null,
)
