/*
 * Logs a drink of the given amount through the health repository for the dashboard's selected day.
 * If the hydration write permission is missing, nothing is written; a write prompt asking for that
 * one permission is placed in the UI state instead. A successful write bumps hydrationDataVersion,
 * then reloads and refreshes the dashboard, waiting for the refresh to finish.
 */
package app.sync

import app.health.data.HealthRepository
import java.time.LocalDate
import kotlin.coroutines.cancellation.CancellationException

internal class SaveWaterAction(
        private val viewModel: HealthViewModel,
        private val initialState: DashboardUiState,
        private val amount: Int
) {

    suspend fun save() {
        val repository = viewModel.repository
        val state = viewModel.uiState
        try {
            if (!repository.isPermissionGranted(HealthRepository.writeHydrationPermission)) {
                state.value =
                        state.value.copy(
                                writePrompt = WritePrompt(
                                        message =
                                                "Allow JalbeTec to save water to Health Connect to log a drink.",
                                        permissions =
                                                setOf(HealthRepository.writeHydrationPermission)
                                )
                        )
                return
            }
            val selected = initialState.selectedDate
            // The date is read again here, so if the day has turned since the state was built, the
            // drink lands on the new day.
            val writeTarget = if (selected == initialState.today) LocalDate.now() else selected
            repository.writeHydration(writeTarget, amount.toDouble())
            state.value =
                    state.value.copy(hydrationDataVersion = state.value.hydrationDataVersion + 1)
            viewModel.reload()
            viewModel.refreshDashboard(wait = true)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Any other failure, whether from the write, the reload or the refresh, is shown
            // through the state's error field.
            state.value = state.value.copy(error = error.message)
        }
    }
}
