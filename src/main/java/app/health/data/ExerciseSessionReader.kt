/*
 * Lists exercise session records between two instants, limited to the given origins after
 * toDataOrigins converts them.
 */
package app.health.data

import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

internal class ExerciseSessionReader(
    private val repository: HealthRepository,
    private val start: Instant,
    private val end: Instant,
    private val originPredicate: Set<String>,
) {
    suspend fun read(): List<ExerciseSessionRecord> {
        // Clamp the queried end to "now", but never before the start.
        val nowSnapshot = Instant.now()
        val queryEnd = minOf(end, nowSnapshot)
        // Example: start tomorrow 09:00, end tomorrow 10:00, now today 15:00; queryEnd becomes
        // now, which is before start, so the filter collapses to start..start.
        val timeRange = TimeRangeFilter.between(start, if (queryEnd < start) start else queryEnd)
        return repository.readRecords(
            ExerciseSessionRecord::class,
            timeRange,
            HealthRepository.toDataOrigins(originPredicate),
        )
    }
}
