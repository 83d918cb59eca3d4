/*
 * Refreshes permission status and starts a full data load when any read permission is granted. The
 * permission check is capped at ten seconds, and on timeout only the loading and checking flags
 * are cleared. Otherwise the snapshot decides the basal and history prompts, which go into UI
 * state together with the counts in one edit.
 */
package app.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull

class ScheduledRefreshJob(private val viewModel: HealthViewModel) {
    suspend operator fun invoke() {
        val vm = viewModel.uiState
        try {
            val result = withTimeoutOrNull(10000L) { RefreshPermissionsJob(viewModel).invoke() }
            if (result == null) {
                vm.edit { copy(isLoading = false, checking = false) }
                return
            }
            val (granted, totalGranted, grantedReads, historyGranted) = result
            val basal = viewModel.shouldShowBasalPrompt(grantedReads)
            // The history prompt takes the basal decision as input, so basal must be computed
            // first.
            val history = viewModel.shouldShowHistoryPrompt(grantedReads, historyGranted, basal)
            vm.edit { copy(hasPermissions = granted, checking = false, grantedCount = totalGranted, grantedReads = grantedReads, showBasalPrompt = basal, showHistoryPrompt = history, historyReadGranted = historyGranted) }
            if (grantedReads.isNotEmpty()) viewModel.loadData(isLoadMore = false) else vm.edit { copy(isLoading = false) }
        } catch (e: Exception) {
            // Cancellation is rethrown; only other errors clear the flags and reach the UI.
            if (e is CancellationException) throw e
            vm.edit { copy(isLoading = false, checking = false, error = e.message) }
        }
    }

    /** Replaces the current value with a transformed copy of it. */
    private fun <T> MutableStateFlow<T>.edit(transform: T.() -> T) {
        value = value.transform()
    }
}
