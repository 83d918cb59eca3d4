package app.health.data

import androidx.health.connect.client.records.StepsRecord
import java.time.LocalDateTime

/**
 * Step totals between [start] and [end], or null when the metric is not among [selectedTypes].
 */
internal suspend fun stepsCoroutine(
    repository: HealthRepository,
    start: LocalDateTime?,
    end: LocalDateTime?,
    selectedTypes: Set<MetricType>?,
): Map<*, *>? {
    return if (HistoryRangeReader.isReadGranted(selectedTypes, MetricType.STEPS)) {
        val metrics = setOf(StepsRecord.COUNT_TOTAL)
        // When steps are selected, both bounds must be non-null, or !! throws
        // NullPointerException.
        return repository.readAggregatedByDay("rangeSteps", metrics, start!!, end!!, null)
    } else {
        null
    }
}
