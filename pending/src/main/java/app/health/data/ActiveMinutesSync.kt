package app.health.data

import java.time.LocalDate

class ActiveMinutesSync(
    val repository: HealthRepository,
    val date: LocalDate,
    val permissions: Set<String>,
) {

    /**
     * Leaves the permission check and the day fetch to DailySummaryReader.readIfPermitted.
     */
    suspend fun sync() =
        DailySummaryReader.readIfPermitted(
            repository = repository,
            permissions = permissions,
            dailyMetric = MetricType.ACTIVE_MINUTES,
            step = "activeMinutes",
            dailyFetch = DailyActiveMinutesFetch(repository, date),
        )
}
