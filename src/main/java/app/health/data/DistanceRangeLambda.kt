/*
 * Sums DistanceRecord.DISTANCE_TOTAL per day from start to end under key "rangeDistanceFiltered",
 * passing the filter set through; end is not clamped to now.
 */
package app.health.data

import androidx.health.connect.client.records.DistanceRecord
import java.time.LocalDateTime

internal suspend fun distanceRangeLambda(r: HealthRepository, start: LocalDateTime, end: LocalDateTime, filter: Set<String>) =
    r.readAggregatedByDay("rangeDistanceFiltered",
        setOf(DistanceRecord.DISTANCE_TOTAL),
        start, end, filter)
