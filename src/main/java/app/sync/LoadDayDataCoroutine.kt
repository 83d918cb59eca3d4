package app.sync

import app.health.data.DailySummaryReader
import java.time.LocalDate

internal class LoadDayDataCoroutine(
    private val viewModel: MainViewModel,
    private val day: LocalDate,
    private val mutedWaterSources: Set<String>,
    private val baseGranted: Set<String>
) {
    /**
     * The step source and the water goal are read from settings when the load runs, not when the
     * object is built.
     * mutedWaterSources are the water origins left out of the hydration total (they go to
     * readHydration with the goal as its threshold).
     */
    suspend operator fun invoke() = DailySummaryReader(
        viewModel.settings.value.waterGoal,
        viewModel.repository,
        viewModel.settings.value.activitySource.orEmpty(),
        day,
        baseGranted,
        mutedWaterSources
    ).read()
}
