package app.health.data

import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

/**
 * HRV (RMSSD) records between [start] and [end], read via [readRecordsPaged];
 * null when HRV is not granted.
 */
internal suspend fun HealthRepository.HrvRangeFetch(
    start: Instant?,
    end: Instant?,
    granted: Set<MetricType>,
): PagedRecords<HeartRateVariabilityRmssdRecord>? {
    // The grant is checked before the bounds, so a null start or end only throws when HRV is
    // granted.
    if (!HistoryRangeReader.isReadGranted(granted, MetricType.HRV)) return null
    return readRecordsPaged(
        HeartRateVariabilityRmssdRecord::class,
        TimeRangeFilter.between(start!!, end!!),
        emptySet(),
    )
}
