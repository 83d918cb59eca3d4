/*
 * Fetches the daily totals of steps, distance, total calories burned and floors climbed over a
 * date range from the Health Connect client the repository returns for "weeklyActivity". The range
 * is cut into one-day periods, limited to the data origins built from dataTypes, and each result
 * is keyed by the local date its period starts on.
 */
package app.health.data

import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period

/**
 * Daily activity aggregates (steps, distance, calories, floors) from [startDate] through [endDate],
 * keyed by the day each period starts on.
 */
class WeeklyActivity(
    private val repository: HealthRepository,
    private val startDate: LocalDate,
    private val endDate: LocalDate,
    private val dataTypes: Set<String>,
) {
    suspend operator fun invoke(): Map<LocalDate, AggregationResultGroupedByPeriod> {
        // Example: with endDate today and the clock at 10:00, the range ends at min(tomorrow
        // 00:00, max(10:00, start plus 1s)), which is 10:00, so today's period is partial. If
        // startDate is in the future, max picks start plus one second.
        return repository.clientFor("weeklyActivity").aggregateGroupByPeriod(
            AggregateGroupByPeriodRequest(
                metrics = setOf(StepsRecord.COUNT_TOTAL, DistanceRecord.DISTANCE_TOTAL, TotalCaloriesBurnedRecord.ENERGY_TOTAL, FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL),
                timeRangeFilter = TimeRangeFilter.between(
                    startDate.atStartOfDay(),
                    // Ends no later than now, but always at least a second after the start.
                    minOf(
                        endDate.plusDays(1).atStartOfDay(),
                        maxOf(LocalDateTime.now(), startDate.atStartOfDay().plusSeconds(1)),
                    ) as LocalDateTime,
                ),
                timeRangeSlicer = Period.ofDays(1),
                dataOriginFilter = HealthRepository.toDataOrigins(dataTypes),
            ),
        ).associateBy { it.startTime.toLocalDate() }
    }
}
