package app.sync

import app.health.data.DayReadResult
import app.health.data.MetricType
import app.health.data.WeeklySummaryLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

internal class ReadBloodPressureCoroutine(
    private val viewModel: MainViewModel,
    private val day: LocalDate,
    private val sleepResult: DayReadResult,
    private val baseGranted: Set<String>
) {
    /**
     * Built from the finished day read (sleepResult), so the week's reads start after it. The
     * muted water sources and the water goal are read from settings at call time.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        WeeklySummaryLoader(
            viewModel.repository,
            day,
            MetricType.values().filter { it.readPermission in baseGranted }.toSet(),
            viewModel.settings.value.mutedWaterSources,
            viewModel.settings.value.waterGoal
        ).load()
    }
}
