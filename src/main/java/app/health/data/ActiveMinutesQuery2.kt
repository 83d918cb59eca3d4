/*
 * Reads exercise sessions in pages for a time range, returning null unless HistoryRangeReader
 * grants read access to the active-minutes metric.
 */
package app.health.data

import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

class ActiveMinutesQuery2(
    private val repository: HealthRepository,
    private val startTime: Instant?,
    private val endTime: Instant?,
    private val metrics: Set<MetricType>
) {
    suspend fun run(): PagedRecords<ExerciseSessionRecord>? {
        if (!HistoryRangeReader.isReadGranted(metrics, MetricType.ACTIVE_MINUTES)) {
            return null
        }
        // Null bounds throw at the !! only after the grant passes; a start of 10:00 with an end of
        // 09:00 becomes the empty range 10:00 to 10:00.
        return repository.readRecordsPaged(
            ExerciseSessionRecord::class,
            // The end is clamped to now, but never before the start
            TimeRangeFilter.between(
                startTime!!,
                minOf(endTime!!, Instant.now()).coerceAtLeast(startTime)
            ),
            emptySet()
        )
    }
}
