package app.health.data

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Total calories burned between [start] and [end]; null when calories are not among the
 * readable [types].
 */
class CaloriesQuery(
    private val repository: HealthConnectRepository,
    private val start: LocalDateTime,
    private val end: LocalDateTime,
    private val types: Set<DataType>,
) {
    /**
     * Returns null without reading when not granted. Example: for start 08:00, end 24:00 and now
     * 15:30, the read ends at 15:30. A start in the future reads one second.
     */
    suspend operator fun invoke(): Map<LocalDate, AggregationResult>? {
        if (!HistoryRangeReader.isReadGranted(types, DataType.CALORIES)) {
            return null
        }
        val metrics = setOf(TotalCaloriesBurnedRecord.ENERGY_TOTAL)
        // The end is capped at now, but never before one second after the start.
        return repository.readAggregatedByDay(
            "rangeCalories",
            metrics,
            start,
            minOf(end, maxOf(LocalDateTime.now(), start.plusSeconds(1))),
            null,
        )
    }
}
