/*
 * Runs MostRecentDay for the given day against the view model's repository on the IO dispatcher
 * and returns whatever it yields.
 */
package app.sync

import app.health.data.MostRecentDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

internal class ReadSleepCoroutine(
    private val viewModel: MainViewModel,
    private val day: LocalDate
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        MostRecentDay(
            today = day,
            repository = viewModel.repository
        )()
    }
}
