package app.health.data

import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

/**
 * Reads resting heart rate records between [start] and [end], or returns null when the metric
 * is not among [selectedTypes].
 */
internal suspend fun restingHeartRateCoroutine(
    repository: HealthRepository,
    start: Instant?,
    end: Instant?,
    selectedTypes: Set<MetricType>?,
): List<RestingHeartRateRecord>? {
    return if (HistoryRangeReader.isReadGranted(selectedTypes, MetricType.RESTING_HR)) {
        // When the metric is selected, start and end must both be non-null, or !! throws
        // NullPointerException.
        val timeRange = TimeRangeFilter.between(start!!, end!!)
        return repository.readRecords(RestingHeartRateRecord::class, timeRange, emptySet())
    } else {
        null
    }
}
