package app.health.data

import java.time.LocalDate

/** Runs [day] for the floors metric, fetching the value for [date]. */
internal suspend fun floorsFetchCoroutine(
    repository: HealthRepository,
    date: LocalDate?,
    selectedTypes: Set<MetricType>?,
): Any? {
    val metricName = MetricType.FLOORS
    val metricLabel = "floors"
    // The fetcher passed to day reads floors for date, which may be null.
    return day(repository, selectedTypes, metricName, metricLabel, { dayFetchCoroutine(repository, date) })
}
