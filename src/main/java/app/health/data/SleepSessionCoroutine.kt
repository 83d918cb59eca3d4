package app.health.data

import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

/**
 * Reads sleep sessions from the adjusted [start] up to [end], or returns null when the metric
 * is not among [selectedTypes].
 */
internal suspend fun sleepSessionCoroutine(
    repository: HealthRepository,
    start: Instant?,
    end: Instant?,
    selectedTypes: Set<MetricType>?,
): List<SleepSessionRecord>? {
    return if (HistoryRangeReader.isReadGranted(selectedTypes, MetricType.SLEEP)) {
        // The window opens at startOfPreviousDay(start), not at start itself; both bounds must be
        // non-null or !! throws.
        val timeRange = TimeRangeFilter.between(ActivityDayUtils.startOfPreviousDay(start!!), end!!)
        return repository.readRecords(SleepSessionRecord::class, timeRange, emptySet())
    } else {
        null
    }
}
