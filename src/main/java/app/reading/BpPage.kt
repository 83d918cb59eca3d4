package app.reading

import calendar.pager.RangeStat

/**
 * One blood-pressure pager page: the window's label, the latest reading in
 * the period as `hero` ("systolic/diastolic", e.g. "140/90"), one bucket per
 * day, the axis bounds and labels, the stats block and the `missing` caption
 * for days without a reading.
 */
data class BpPage(
    val label: String,
    val hero: String,
    val unit: String = "mmHg",
    val subLine: String,
    val buckets: List<Bucket>,
    val bounds: IntProgression?,
    val axisLabels: List<String>,
    val stats: List<RangeStat>,
    val missing: String?,
    val isEmpty: Boolean,
) {
    // The chart's names for the page's fields, as Java reads them.
    @JvmField val readings: ArrayList<Bucket> = ArrayList(buckets)
    @JvmField val xAxis: List<String> = axisLabels
    @JvmField val yAxis: app.chart2.AxisBounds? = bounds?.let { app.chart2.AxisBounds(it.first, it.last) }
}
