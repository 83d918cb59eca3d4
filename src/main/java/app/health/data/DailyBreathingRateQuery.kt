package app.health.data

import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.LocalDate
import java.time.ZoneId

/** Respiratory-rate records up to the start of the day after [date]; the range begins at
 *  [startOfPreviousDay] of the day's start. */
class DailyBreathingRateQuery(
    private val repository: HealthConnectRepository,
    private val date: LocalDate,
) {
    suspend operator fun invoke() = run {
        // The system zone is read on each call. The end is the next day's start rather than start
        // plus 24 hours, so days of 23 or 25 hours are covered exactly.
        val zone = ZoneId.systemDefault()
        val start = date.atStartOfDay(zone).toInstant()
        val end = date.plusDays(1).atStartOfDay(zone).toInstant()
        repository.readRecords(
            RespiratoryRateRecord::class,
            TimeRangeFilter.between(ActivityDayUtils.startOfPreviousDay(start), end),
            emptySet(),
        )
    }
}
