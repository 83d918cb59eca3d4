/*
 * Reads the day's hydration summary through DailySummaryReader.readIfPermitted, supplying an
 * IntervalMetricsLoader-based read as the deferred loader.
 */
package app.health.data

import androidx.health.connect.client.records.Record
import java.time.LocalDate
import kotlin.reflect.KClass

internal class WaterIntakeFetcher(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val types: Set<KClass<out Record>>,
    private val intervalKey: Int,
    private val perIntervalTypes: Set<KClass<out Record>>,
) {
    /**
     * perIntervalTypes become the relevant types and types go to the loader; the loader is only
     * built here, and its load runs only if readIfPermitted calls it.
     */
    suspend fun fetch(): DailySummary? =
        DailySummaryReader.readIfPermitted(
            repository = repository,
            relevantTypes = perIntervalTypes,
            dataType = DataType.HYDRATION,
            ratePerHourVitalKey = "water",
            loadLatest = IntervalMetricsLoader(repository, date, types, intervalKey)::load,
        )
}
