package app.health.data

import java.time.LocalDate

/**
 * The calories query runs inside the readIfPermitted block, for the CALORIES type.
 */
internal suspend fun caloriesReadLambda(r: HealthRepository, date: LocalDate, empty: Set<String>) =
    r.readIfPermitted(empty, DataType.CALORIES, "calories") {
        r.queryCalories(date)
    }
