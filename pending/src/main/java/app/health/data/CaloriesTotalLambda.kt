package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

/**
 * The block receives the filter chosen by readWithSourceStep for this source.
 */
internal suspend fun caloriesTotalLambda(r: HealthRepository, origin: DeviceSource, mode: String, date: LocalDate) =
    r.readWithSourceStep("calories", origin, mode, 0, false) { filter -> r.calculateTotalCaloriesBurned(date, filter) }
