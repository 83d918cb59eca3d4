/*
 * Loads resting heart rate records between two stored instants, passing an empty origin set to the
 * repository.
 */
package app.health.data

import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

internal class RestingHeartRateReader(
    private val repository: HealthRepository,
    private val start: Instant,
    private val end: Instant,
) {
    /**
     * Both bounds go straight into TimeRangeFilter.between with no adjustment, so the caller must
     * supply a valid range.
     */
    suspend fun read(): List<RestingHeartRateRecord> =
        repository.readRecords(
            RestingHeartRateRecord::class,
            TimeRangeFilter.between(start, end),
            emptySet(),
        )
}
