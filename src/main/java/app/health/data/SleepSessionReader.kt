/*
 * Lists sleep sessions over a date span that is widened back to the previous day.
 */
package app.health.data

import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.LocalDate

internal class SleepSessionReader(
    private val repository: HealthRepository,
    private val startDate: LocalDate,
    private val endDate: LocalDate,
) {
    suspend fun read(): List<SleepSessionRecord> {
        // The range starts at startOfPreviousDay applied to the first instant of startDate's day
        // range and ends at the second instant of endDate's range, so with startDate equal to
        // endDate it reaches back into the prior day.
        val timeFilter: TimeRangeFilter =
            TimeRangeFilter.between(
                ActivityDayUtils.startOfPreviousDay(HealthRepository.dayRange(startDate).first),
                HealthRepository.dayRange(endDate).second,
            )
        return repository.readRecords(SleepSessionRecord::class, timeFilter, emptySet())
    }
}
