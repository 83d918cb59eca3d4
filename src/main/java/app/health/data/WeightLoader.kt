/*
 * Returns the weight summary through DailySummaryReader.readIfPermitted. It passes the data types,
 * the WEIGHT type, a "weight" label and RecentHistoryLoader's load as the reader.
 */
package app.health.data

import java.time.LocalDate

class WeightLoader(
    private val repository: HealthRepository,
    private val startDate: LocalDate,
    private val dataTypes: Set<DataType>
) {
    private val recentHistoryLoader = RecentHistoryLoader(repository, startDate)

    suspend fun load() = DailySummaryReader.readIfPermitted(
        repository,
        dataTypes,
        DataType.WEIGHT,
        "weight",
        recentHistoryLoader::load
    )
}
