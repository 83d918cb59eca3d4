package app.health.data

import androidx.health.connect.client.records.StepsRecord
import java.time.LocalDateTime

class StepsFilteredQuery(
    private val repository: HealthRepository,
    private val startTime: LocalDateTime?,
    private val endTime: LocalDateTime?,
    private val metrics: Set<String>
) {
    suspend fun run(): Any? {
        // There is no grant check here; metrics goes to the repository as the origin filter. Null
        // bounds throw.
        return repository.readAggregatedByDay(
            "rangeStepsFiltered",
            setOf(StepsRecord.COUNT_TOTAL),
            startTime!!,
            endTime!!,
            metrics
        )
    }
}
