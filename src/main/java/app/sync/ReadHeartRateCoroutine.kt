/*
 * Loads the day's hourly heart rate from the view model's repository, with the load moved to the
 * IO dispatcher rather than the caller's.
 */
package app.sync

import app.health.data.HourlyHeartRateLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

internal class ReadHeartRateCoroutine(
    private val viewModel: MainViewModel,
    private val day: LocalDate
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        HourlyHeartRateLoader(day, viewModel.repository).load()
    }
}
