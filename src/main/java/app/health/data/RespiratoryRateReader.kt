/*
 * Returns respiratory rate records for a fixed start and end, with an empty origin set.
 */
package app.health.data

import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

internal class RespiratoryRateReader(
    private val repository: HealthRepository,
    private val start: Instant,
    private val end: Instant,
) {
    /**
     * Each call issues a new repository query, and no result is cached between calls.
     */
    suspend fun read(): List<RespiratoryRateRecord> =
        repository.readRecords(
            RespiratoryRateRecord::class,
            TimeRangeFilter.between(start, end),
            emptySet(),
        )
}
