/*
 * Suspends until the view model loads data for the given day.
 */
package app.browse

import app.sync.HealthViewModel
import java.time.LocalDate

suspend fun loadDay(day: LocalDate, store: HealthViewModel): Any? {
    return store.loadDay(day)
}
