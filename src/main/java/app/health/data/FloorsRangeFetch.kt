/*
 * Builds per-day floors-climbed aggregates over a date-time range by checking the floors grant,
 * then passing the floors-total metric to readAggregatedByDay.
 */
package app.health.data

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.FloorsClimbedRecord
import java.time.LocalDate
import java.time.LocalDateTime

/** Floors-climbed totals across the range; null when floors are not granted. */
internal suspend fun HealthRepository.FloorsRangeFetch(
    start: LocalDateTime?,
    end: LocalDateTime?,
    granted: Set<MetricType>,
): Map<LocalDate, AggregationResult>? {
    // The grant check runs before the non-null assertions below, so an ungranted call returns null
    // even with null bounds; once granted, a null start or end throws.
    if (!HistoryRangeReader.isReadGranted(granted, MetricType.FLOORS)) return null
    // Only the floors total is requested, so each day's result carries just that one metric.
    return setOf(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)
        .let { metrics ->
            readAggregatedByDay(
                "rangeFloors",
                metrics,
                start!!,
                end!!,
                null,
            )
        }
}
