/*
 * Refreshes the dashboard's permission state and then decides whether to load data. It reads a
 * permission snapshot from the repository within a 10-second limit and copies the results into the
 * view model's UI state. It then works out the basal and history prompts, may turn demo mode off,
 * and either loads data or clears the day's data. Every path clears the loading flag or hands off
 * to loadData, and errors other than cancellation end up in the state's error field.
 */
package app.sync

import app.health.data.Availability
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/** Reads Health Connect permission state, updates the dashboard state and refreshes dashboard data when reads are granted. */
internal class DashboardRefresher(
    private val viewModel: DashboardViewModel,
    private val forceRefresh: Boolean,
    private val availability: Availability,
) {
    suspend fun refresh() {
        try {
            // Captured before the Health Connect calls.
            val hadGrantsAtStart = viewModel.uiState.value.grantedReads.isNotEmpty()
            // Bound the Health Connect calls so a hung call cannot stall the UI.
            val loadResult = withTimeoutOrNull(10_000L) {
                // When forceRefresh is false, no repository call runs and the snapshot holds
                // false, 0, an empty set and false. Otherwise the four calls run one after another
                // and share the single 10-second limit.
                val hasPermissions    = if (forceRefresh) viewModel.repository.hasAllPermissions()       else false
                val grantedPermCount  = if (forceRefresh) viewModel.repository.countGrantedReadPermissions() else 0
                val grantedReadTypes  = if (forceRefresh) viewModel.repository.grantedReadPermissions()  else emptySet<String>()
                val historyRead       = if (forceRefresh) viewModel.repository.hasHistoryPermission()      else false
                PermSnapshot(hasPermissions, grantedPermCount, grantedReadTypes, historyRead)
            }
            // A null result means the limit ran out before the snapshot was built, so only the
            // flags are cleared and the earlier grants and prompts stay.
            if (loadResult == null) {
                val current = viewModel.uiState.value
                viewModel.uiState.value = current.copy(
                    isLoading = false,
                    healthConnectAvailable = forceRefresh,
                    checking = false,
                    availability = availability,
                )
                return
            }

            val basalNeeded      = viewModel.shouldShowBasalPrompt(loadResult.grantedReads)
            // The history prompt takes the basal decision as input, so the basal decision must be
            // worked out first.
            val historyNeeded    = viewModel.shouldShowHistoryPrompt(loadResult.grantedReads, loadResult.historyGranted, basalNeeded)
            val current = viewModel.uiState.value
            viewModel.uiState.value = current.copy(
                hasPermissions        = loadResult.hasPerms,
                healthConnectAvailable = forceRefresh,
                checking              = false,
                grantedCount          = loadResult.granted,
                availability          = availability,
                grantedReads          = loadResult.grantedReads,
                showBasalPrompt       = basalNeeded,
                showHistoryPrompt     = historyNeeded,
                historyReadGranted    = loadResult.historyGranted,
            )

            // Demo mode turns off only when there were no grants at the start and there are now,
            // for example an empty set before and {"Steps"} after.
            if (viewModel.uiState.value.demoMode && !hadGrantsAtStart && loadResult.grantedReads.isNotEmpty()) {
                viewModel.uiState.value = viewModel.uiState.value.copy(demoMode = false)
            }

            // If demo mode is still on, the method stops without loading data or clearing dayData.
            if (viewModel.uiState.value.demoMode) {
                return
            }

            if (loadResult.grantedReads.isNotEmpty()) {
                // The data load runs first, and the refreshing flag is cleared only after it.
                viewModel.loadData(isLoadMore = false)
                viewModel.setRefreshing(false)
                return
            }

            // With no granted reads, dayData is cleared so no earlier day's data stays on screen.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoading = false,
                dayData = null,
            )
        } catch (error: Exception) {
            // Cancellation is rethrown so the coroutine still stops, while every other exception
            // becomes state.
            if (error is CancellationException) throw error
            val current = viewModel.uiState.value
            viewModel.uiState.value = current.copy(
                isLoading = false,
                checking = false,
                error = error.message,
            )
        }
    }
}
