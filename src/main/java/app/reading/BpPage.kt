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
)
