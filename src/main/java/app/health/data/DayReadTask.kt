/*
 * Suspending task that reads active calories for one date, passing null as the second argument.
 */
package app.health.data

import java.time.LocalDate

class DayReadTask(private val repository: HealthRepository, private val date: LocalDate)
    : suspend () -> Any {
    override suspend fun invoke(): Any =
        repository.readActiveCalories(date, null)
}
