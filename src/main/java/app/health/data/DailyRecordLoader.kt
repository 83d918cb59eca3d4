/*
 * Reads the step total for one date, passing null as the second argument.
 */
package app.health.data

import java.time.LocalDate

internal class DailyRecordLoader(
    private val repository: HealthRepository,
    private val date: LocalDate,
) {
    suspend fun load(): Sourced<Int> = repository.readSteps(date, null)
}
