package sleep.page

import calendar.pager.Bar
import calendar.pager.FocusStat
import health.SleepSegment
import java.time.LocalTime

/** Everything one sleep window's page draws, already reduced to display values. */
data class SleepPage(
    val label: String,
    val hero: String,
    val unit: String,
    val subLine: String,
    val lanes: List<SleepSegment>,
    val spanBuckets: List<Bar>,
    val axisLabels: List<String?>,
    val clockLabels: List<String>,
    val bedtime: LocalTime?,
    val wakeTime: LocalTime?,
    val markIndex: Int,
    val stats: List<FocusStat>,
    val shares: List<StageShare>,
    val missing: String?,
    /** sleep stages are not available for this window. */
    val stagesUnavailable: Boolean,
    /** nothing recorded in the window. */
    val isEmpty: Boolean,
    val inBedMinutes: Int,
    val napNote: String?,
)
