/*
 * Reads RMSSD heart rate variability records for a fixed time span, with an empty origin set.
 */
package app.health.data

import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

internal class HeartRateVariabilityReader(
    private val repository: HealthRepository,
    private val start: Instant,
    private val end: Instant,
) {
    /**
     * The end is used as given, with no clamping to the current time as ExerciseSessionReader
     * does.
     */
    suspend fun read(): List<HeartRateVariabilityRmssdRecord> =
        repository.readRecords(
            HeartRateVariabilityRmssdRecord::class,
            TimeRangeFilter.between(start, end),
            emptySet(),
        )
}
