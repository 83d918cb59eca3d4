/*
 * Binds a repository and date so a later call reads exercise minutes with no arguments.
 */
package app.health.data

import java.time.LocalDate

class DailyActiveMinutesFetch(
    val repository: HealthRepository,
    val date: LocalDate,
) {

    suspend fun fetch() =
        repository.readExerciseMinutes(date, null)
}
