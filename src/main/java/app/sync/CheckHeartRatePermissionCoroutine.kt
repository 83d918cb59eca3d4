/*
 * Gates the day's heart rate read on the granted permission set, falling back to an empty
 * EventsResponse.
 */
package app.sync

import app.health.data.MetricType
import chart.EventsResponse
import java.time.LocalDate

internal class CheckHeartRatePermissionCoroutine(
    private val baseGranted: Set<String>,
    private val viewModel: MainViewModel,
    private val day: LocalDate
) {
    suspend operator fun invoke(): EventsResponse = if (MetricType.HEART_RATE.readPermission in baseGranted) {
        // The read goes through runHealthRead, and its loader runs on the IO dispatcher.
        viewModel.runHealthRead { ReadHeartRateCoroutine(viewModel, day)() }
    } else {
        // Without read access the heart rate result stays empty.
        val empty = emptyList<Nothing>()
        EventsResponse(empty, empty)
    }
}
