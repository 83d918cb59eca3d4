package app.health.data

import java.time.LocalDate

/** Fetcher used for the floors metric: reads the value for [date]. */
internal suspend fun dayFetchCoroutine(
    repository: HealthRepository,
    date: LocalDate?,
): Any? {
    // The date is passed through unchanged, including null, with null as the second argument.
    return repository.readFloorsOrDefault(date, null)
}
