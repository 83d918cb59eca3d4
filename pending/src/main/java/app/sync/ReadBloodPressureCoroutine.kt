package app.sync

import app.health.data.DayReadResult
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
     * Needs the finished sleep read's actualDays, so that read must come first. The history window
     * is read from settings at call time.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        viewModel.repository.loadWeeklySummary(
            endDate = day,
            actualDays = sleepResult.actualDays,
            baseGranted = baseGranted,
            historyWindowDays = viewModel.settings.value.historyWindowDays
        )
    }
}
