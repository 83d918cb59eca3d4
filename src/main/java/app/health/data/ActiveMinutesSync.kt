/*
 * Reads one date's active minutes by handing the permission set, the metric type and a bound fetch
 * from DailyActiveMinutesFetch to readIfPermitted.
 */
package app.health.data

import java.time.LocalDate

class ActiveMinutesSync(
    val repository: HealthRepository,
    val date: LocalDate,
    val permissions: Set<DataType>,
) {

    suspend fun sync() =
        DailySummaryReader.readIfPermitted(
            repository,
            permissions,
            MetricType.ACTIVE_MINUTES,
            "activeMinutes",
            DailyActiveMinutesFetch(repository, date)::fetch,
        )
}
