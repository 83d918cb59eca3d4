/*
 * Returns the repository's day summary for one given date as an untyped result.
 */
package app.browse

import app.sync.HealthViewModel
import java.time.LocalDate

internal class DaySummaryLoader(private val repository: HealthViewModel) {
    suspend operator fun invoke(date: LocalDate): Any? = repository.loadDaySummary(date)
}
