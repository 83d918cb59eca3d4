/*
 * Returns the repository's step data for one given date as an untyped result.
 */
package app.browse

import app.sync.HealthViewModel
import java.time.LocalDate

internal class DateStepsLoader(private val repository: HealthViewModel) {
    suspend operator fun invoke(date: LocalDate): Any? = repository.loadStepsFor(date)
}
