/*
 * Reads one step value for a date, with the package set passed through unchanged, including null.
 */
package app.health.data

import java.time.LocalDate

internal class StepsSetHandler(
    private val repository: HealthRepository,
    private val date: LocalDate,
) {
    suspend fun handle(accountedPackages: Set<String>?): Int? = repository.readStepsValue(date, accountedPackages)
}
