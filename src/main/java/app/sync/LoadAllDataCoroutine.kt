/*
 * Starts the day summary load and the heart rate check at the same time in the caller's scope,
 * then returns both results as a pair.
 */
package app.sync

import chart.EventsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.time.LocalDate

internal class LoadAllDataCoroutine(
    private val viewModel: MainViewModel,
    private val day: LocalDate,
    private val mutedWaterSources: Set<String>,
    private val baseGranted: Set<String>
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<Any?, EventsResponse> {
        val loadDay = scope.async { LoadDayDataCoroutine(viewModel, day, mutedWaterSources, baseGranted)() }
        val readHeartRate = scope.async { CheckHeartRatePermissionCoroutine(baseGranted, viewModel, day)() }
        // The day result comes first in the pair, and a failure in either deferred is rethrown by
        // its await.
        return Pair(loadDay.await(), readHeartRate.await())
    }
}
