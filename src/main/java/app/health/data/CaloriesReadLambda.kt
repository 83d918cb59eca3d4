/*
 * Reads one day's total calories through DailySummaryReader.readIfPermitted under the CALORIES
 * type and "calories" key.
 */
package app.health.data

import java.time.LocalDate

internal suspend fun caloriesReadLambda(r: HealthRepository, date: LocalDate, empty: Set<DataType>) =
    DailySummaryReader.readIfPermitted(r, empty, DataType.CALORIES, "calories") {
        // Passes null as the filter.
        r.readTotalCaloriesValue(date, null)
    }
