/*
 * Reads one date's total calories, passing the set named empty as the filter.
 */
package app.health.data

import java.time.LocalDate

internal suspend fun waterSetLambda(r: HealthRepository, date: LocalDate, empty: Set<String>) =
    r.readTotalCaloriesValue(date, empty)
