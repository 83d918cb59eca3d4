/*
 * Reads workouts from the repository starting at a fixed date, passing null as the second
 * argument.
 */
package app.health.data

import java.time.LocalDate

class SecondaryMetricsLoader(
    private val repository: HealthRepository,
    private val startDate: LocalDate
) {
    suspend fun load() = repository.readWorkouts(
        startDate,
        null
    )
}
