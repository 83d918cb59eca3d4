/*
 * Reads the distance for one date, passing null as the filter.
 */
package app.health.data

import java.time.LocalDate

internal suspend fun readUnitLambda(r: HealthRepository, date: LocalDate) =
    r.readDistance(date, null)
