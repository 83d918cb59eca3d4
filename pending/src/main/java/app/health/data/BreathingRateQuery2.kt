/*
 * Reads one day's breathing rate by handing the metric set, the tag "breathingRate" and a
 * reference to a DailyBreathingRateQuery's query function to DailySummaryReader.readIfPermitted.
 */
package app.health.data

import java.time.LocalDate

class BreathingRateQuery2(
    private val repository: HealthRepository,

    private val metrics: Set<MetricType>,
    private val date: LocalDate
) {
    suspend fun run(): Any? {
        // This query gets a null tag; only the reader call receives one.
        val query = DailyBreathingRateQuery(
            tag = null,
            repository = repository,
            date = date
        )

        return DailySummaryReader.readIfPermitted(
            repository = repository,
            metrics = metrics,
            metric = MetricType.BREATHING,
            tag = "breathingRate",
            query = query::query
        )
    }
}
