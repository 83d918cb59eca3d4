/*
 * Fetches hydration records between two fixed instants, with an empty origin set passed to
 * readRecords.
 */
package app.health.data

import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

internal class HydrationReader(
    private val repository: HealthRepository,
    private val start: Instant,
    private val end: Instant,
) {
    /**
     * No bounds adjustment is made, so the repository receives start and end exactly as
     * constructed.
     */
    suspend fun read(): List<HydrationRecord> =
        repository.readRecords(
            HydrationRecord::class,
            TimeRangeFilter.between(start, end),
            emptySet(),
        )
}
