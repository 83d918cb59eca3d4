package app.health.data

import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

/** Respiratory-rate records from [startOfPreviousDay] of [start] up to [end]; null when
 *  breathing is not among the readable [types]. */
class BreathingRateQuery(
    private val repository: HealthConnectRepository,
    private val start: Instant,
    private val end: Instant,
    private val types: Set<DataType>,
) {
    /**
     * Returns null without reading when breathing is not granted. Otherwise, records are read from
     * the start of the day before start.
     */
    suspend operator fun invoke(): PagedRecords<RespiratoryRateRecord>? {
        if (!HistoryRangeReader.isReadGranted(types, DataType.BREATHING)) return null
        return repository.readRecordsPaged(
            RespiratoryRateRecord::class,
            TimeRangeFilter.between(ActivityDayUtils.startOfPreviousDay(start), end),
            emptySet(),
        )
    }
}
