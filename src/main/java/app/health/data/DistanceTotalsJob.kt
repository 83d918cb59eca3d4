/*
 * Reads distance totals per day for a date-time range, keyed by LocalDate, after checking that the
 * distance metric is granted.
 */
package app.health.data

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.DistanceRecord
import java.time.LocalDate
import java.time.LocalDateTime

internal class DistanceTotalsJob(
    private val repository: HealthRepository,
    private val startTime: LocalDateTime?,
    private val endTime: LocalDateTime?,
    private val metrics: Set<MetricType>
) {
    suspend fun run(): Map<LocalDate, AggregationResult>? {
        // A missing grant returns null before the bounds are read, so null bounds only throw once
        // access is granted.
        if (!HistoryRangeReader.isReadGranted(metrics, MetricType.DISTANCE)) return null

        return repository.readAggregatedByDay(
            "rangeDistance",
            setOf(DistanceRecord.DISTANCE_TOTAL),
            startTime!!,
            endTime!!,
            null
        )
    }
}
