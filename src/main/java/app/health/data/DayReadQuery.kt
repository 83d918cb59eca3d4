/*
 * Reads total calories for a single date, passing null as the repository's second argument.
 */
package app.health.data

import java.time.LocalDate

class DayReadQuery(
    private val repository: HealthRepository,
    private val date: LocalDate
) {
    suspend fun run(): Any? {
        return repository.readTotalCalories(
            date,
            null
        )
    }
}
