package app.health.data

import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId

/**
 * Finds the newest day before [today], within the last 30 days, that has steps recorded or a
 * sleep session ending on it.
 */
class MostRecentDay(
    private val today: LocalDate,
    private val repository: HealthRepository,
) {
    suspend operator fun invoke(): LocalDate? {
        // Both reads cover today minus 30 days up to today's midnight, so today's steps are never
        // queried.
        val floor = today.minusDays(30)
        val stepsByDay = repository.clientFor("findMostRecentDayWithData")
            .aggregateGroupByPeriod(
                AggregateGroupByPeriodRequest(
                    metrics = setOf(StepsRecord.COUNT_TOTAL),
                    timeRangeFilter = TimeRangeFilter.between(floor.atStartOfDay(), today.atStartOfDay()),
                    timeRangeSlicer = Period.ofDays(1),
                ),
            )
            .associate { it.startTime.toLocalDate() to (it.result[StepsRecord.COUNT_TOTAL] ?: 0L) }

        // A night's sleep counts as data for the day it ends on.
        val sleepWakeDays = repository
            .readRecords(
                SleepSessionRecord::class,
                TimeRangeFilter.between(floor.atStartOfDay(ZoneId.systemDefault()).toInstant(), today.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                emptySet(),
            )
            .map { it.endTime.atZone(ZoneId.systemDefault()).toLocalDate() }
            .toSet()

        // A day counts if its step total is above zero or a sleep session ends on it. The isBefore
        // filter drops any sleep end date on or after today. Returns null if no day qualifies.
        return (stepsByDay.filterValues { it > 0 }.keys + sleepWakeDays)
            .filter { it.isBefore(today) }.maxOrNull()
    }
}
