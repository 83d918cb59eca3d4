/*
 * One sleep-stage span, placed by its start minute and length.
 */
package health

data class SleepSegment(
    val stage: SyncSession,
    val startMinute: Int,
    val durationMinutes: Int
)
