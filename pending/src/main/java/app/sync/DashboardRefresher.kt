package app.sync

import app.health.data.Availability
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
            val hadGrantsAtStart = viewModel._uiState.value.grantedReads.isNotEmpty()
            // Bound the Health Connect calls so a hung call cannot stall the UI.
            val loadResult = withTimeoutOrNull(10_000L) {
                // With forceRefresh false, no Health Connect call runs and every result means no
                // grants, so the refresh ends by clearing dayData.
                val hasPermissions    = if (forceRefresh) viewModel.repository.hasAllPermissions()       else false
                val grantedPermCount  = if (forceRefresh) viewModel.repository.countGrantedReadPermissions() else 0
                val grantedReadTypes  = if (forceRefresh) viewModel.repository.grantedReadPermissions()  else emptySet<Permission>()
                val historyRead       = if (forceRefresh) viewModel.repository.hasHistoryPermission()      else false
                LoadResult(hasPermissions, grantedPermCount, grantedReadTypes, historyRead)
            }
            // On timeout, the previous permission fields are kept and only the loading indicators
            // stop.
            if (loadResult == null) {
                val current = viewModel._uiState.value
                viewModel._uiState.value = current.copy(
                    isLoading = false,
                    healthConnectAvailable = forceRefresh,
                    checking = false,
                    availability = availability,
                )
                return
            }

            // Computed first because showHistoryPrompt takes it as an input.
            val basalNeeded      = viewModel.hasNewGrants(loadResult.grantedReads)
            val historyNeeded    = viewModel.showHistoryPrompt(loadResult.grantedReads, loadResult.historyRead, basalNeeded)
            val current = viewModel._uiState.value
            viewModel._uiState.value = current.copy(
                hasPermissions        = loadResult.hasPermissions,
                healthConnectAvailable = forceRefresh,
                checking              = false,
                grantedCount          = loadResult.grantedPermCount,
                availability          = availability,
                grantedReads          = loadResult.grantedReads,
                showBasalPrompt       = basalNeeded,
                showHistoryPrompt     = historyNeeded,
                historyReadGranted    = loadResult.historyRead,
            )

            // Demo mode is left only when reads became granted during this refresh, not when
            // grants already existed.
            if (viewModel._uiState.value.demoMode && !hadGrantsAtStart && loadResult.grantedReads.isNotEmpty()) {
                viewModel._uiState.value = viewModel._uiState.value.copy(demoMode = false)
            }

            if (viewModel._uiState.value.demoMode) {
                return
            }

            if (loadResult.grantedReads.isNotEmpty()) {
                viewModel.refreshDashboardData()
                // Refreshing is reset only on this path; other exits leave it unchanged.
                viewModel.setRefreshing(false)
                return
            }

            viewModel._uiState.value = viewModel._uiState.value.copy(
                isLoading = false,
                dayData = null,
            )
        } catch (error: Exception) {
            val current = viewModel._uiState.value
            // On failure, the previous permission fields are kept.
            viewModel._uiState.value = current.copy(
                isLoading = false,
                checking = false,
                error = error.message,
            )
        }
    }
}
