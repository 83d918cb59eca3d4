package app.health.data

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.HeartRateRecord
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Average heart rate across the range, from the [HeartRateRecord.BPM_AVG]
 * aggregate; null when heart rate is not granted.
 */
internal suspend fun HealthRepository.HeartRateRangeFetch(
    start: LocalDateTime?,
    end: LocalDateTime?,
    granted: Set<MetricType>,
): Map<LocalDate, AggregationResult>? {
    // Checked first, so null bounds never reach the !! below when heart rate is not granted.
    if (!HistoryRangeReader.isReadGranted(granted, MetricType.HEART_RATE)) return null
    // A granted read requires both start and end to be non-null.
    return setOf(HeartRateRecord.BPM_AVG)
        .let { metrics ->
            readAggregatedByDay(
                "rangeHr",
                metrics,
                start!!,
                end!!,
                null,
            )
        }
}
