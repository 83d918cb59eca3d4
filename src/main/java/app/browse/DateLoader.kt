/*
 * Adapts the view model into a suspend function from a date to a value by passing each call to
 * loadForDate.
 */
package app.browse

import app.sync.HealthViewModel
import java.time.LocalDate

class DateLoader(
    private val repository: HealthViewModel,
) : suspend (LocalDate) -> Any? {
    override suspend fun invoke(
        date: LocalDate
    ): Any? = repository.loadForDate(date)
}
