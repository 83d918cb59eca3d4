/*
 * Feeds refineSourced a block that rereads the day's total calories with whatever filter it
 * supplies.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

internal suspend fun caloriesTotalLambda(r: HealthRepository, origin: DeviceSource<Sourced<Int>>, mode: String, date: LocalDate) =
    r.refineSourced("calories", origin, mode, 0, false) { filter -> r.readTotalCaloriesValue(date, filter) }
