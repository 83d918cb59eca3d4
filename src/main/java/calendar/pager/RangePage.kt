/*
 * Display values for one range pager page: text labels, bars, axis labels, an optional goal, stats
 * and availability flags.
 */
package calendar.pager

data class RangePage(
    val label: String,
    val hero: String,
    val unit: String,
    val subLine: String,
    val buckets: List<Bar>,
    val axisLabels: List<String>,
    val goal: Int?,
    val markIndex: Int,
    val stats: List<FocusStat>,
    val missing: String?,
    val hourlyUnavailable: Boolean,
    val workoutsUnavailable: Boolean,
    val isEmpty: Boolean,
)
