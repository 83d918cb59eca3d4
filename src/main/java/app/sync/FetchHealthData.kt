/*
 * Loads hourly heart rate values for one date on the IO dispatcher using the view model's
 * repository, and returns only the dated events from the response.
 */
package app.sync

import app.health.data.HourlyHeartRateLoader
import chart.DatedValue
import chart.EventsResponse
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchHealthData(
    private val viewModel: HealthViewModel,
    private val date: LocalDate
) {
    suspend operator fun invoke(): List<DatedValue> {
        val repo = viewModel.repository
        val result: EventsResponse = withContext(Dispatchers.IO) {
            HourlyHeartRateLoader(date, repo).load()
        }
        return result.events
    }
}
