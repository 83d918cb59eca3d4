package app.sync

import java.time.LocalDate

internal class LoadDayDataCoroutine(
    private val viewModel: MainViewModel,
    private val day: LocalDate,
    private val requiredPermissions: Set<String>,
    private val baseGranted: Set<String>
) {
    /**
     * Preferred source and history window are read from settings when the load runs, not when the
     * object is built.
     */
    suspend operator fun invoke() = viewModel.repository.loadDashboard(
        day,
        viewModel.settings.value.preferredSource,
        requiredPermissions,
        baseGranted,
        viewModel.settings.value.historyWindowDays
    )
}
