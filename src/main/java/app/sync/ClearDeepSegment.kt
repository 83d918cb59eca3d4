/*
 * Loads hourly heart-rate data for one date by running an HourlyHeartRateLoader over the view
 * model's repository on the IO dispatcher, returning its untyped result.
 */
package app.sync

import app.health.data.HourlyHeartRateLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

class ClearDeepSegment(
    private val repository: HealthViewModel,
    private val date: LocalDate,
) {
    suspend fun run(): Any? {
        val healthRepository = repository.repository
        return withContext(Dispatchers.IO) {
            HourlyHeartRateLoader(
                date = date,
                repository = healthRepository,
            ).load()
        }
    }
}
