/*
 * Sums FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL per day from start to end under key
 * "rangeFloorsFiltered", passing the filter set through; end is not clamped.
 */
package app.health.data

import androidx.health.connect.client.records.FloorsClimbedRecord
import java.time.LocalDateTime

internal suspend fun floorsRangeLambda(r: HealthRepository, start: LocalDateTime, end: LocalDateTime, filter: Set<String>) =
    r.readAggregatedByDay("rangeFloorsFiltered",
        setOf(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL),
        start, end, filter)
