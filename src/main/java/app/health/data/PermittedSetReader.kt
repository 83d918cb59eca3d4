/*
 * Suspending function that passes a permission set, which may be null, and the fixed date to
 * readActiveCaloriesValue.
 */
package app.health.data

import java.time.LocalDate

class PermittedSetReader(private val repository: HealthRepository, private val date: LocalDate)
    : suspend (Set<String>?) -> Any {
    override suspend fun invoke(permitted: Set<String>?): Any =
        repository.readActiveCaloriesValue(date, permitted)
}
