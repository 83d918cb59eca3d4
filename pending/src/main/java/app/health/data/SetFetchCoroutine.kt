package app.health.data

import java.time.LocalDate

/** Reads the records for [date], limited to [dataTypes]. */
internal suspend fun setFetchCoroutine(
    repository: HealthRepository,
    dataTypes: Set<MetricType>?,
    date: LocalDate?,
): Any? {
    // Both date and dataTypes are passed through unchanged, including null.
    return repository.records(date, dataTypes)
}
