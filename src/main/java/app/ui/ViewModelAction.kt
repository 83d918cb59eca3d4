/*
 * Maps kind to one action on the captured HealthViewModel, mostly loadData(true); kind 0 ends demo
 * mode and reloads everything. Kind 6 is a pull-to-refresh path that skips the reload when the
 * last refresh was under two minutes ago. Kinds 7 and 8 call the primary and secondary actions,
 * and any kind outside 0–10 also loads data.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.launch
import app.sync.HealthViewModel

/** Runs one of the view model's actions, selected by [kind]. */
class ViewModelAction(
    val viewModel: HealthViewModel,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val settings = viewModel.settings
                // uiState is replaced with a copy that has demoMode false before reloadAll runs.
                viewModel.uiState.value = viewModel.uiState.value.copy(demoMode = false)
                viewModel.reloadAll()
            }
            1, 2 -> viewModel.dismissWritePrompt()
            3 -> viewModel.loadData(true)
            4 -> viewModel.loadData(true)
            5 -> viewModel.loadData(true)
            6 -> {
                val settings = viewModel.settings
                // In demo mode the refresh only clears the refreshing flag and loads nothing.
                if (viewModel.uiState.value.demoMode) {
                    viewModel.setRefreshing(false)
                } else {
                    val lastRefresh = viewModel.lastRefresh
                    val now = Instant.now()
                    // A refresh 90 s ago gives 90000 < 120000, so only finishRefresh runs; 150 s
                    // ago reloads. A null lastRefresh always reloads.
                    if (lastRefresh != null && Duration.between(lastRefresh, now).toMillis() < 2 * 60 * 1000L) {
                        // Refreshed less than two minutes ago: skip the reload.
                        viewModel.viewModelScope.launch { viewModel.finishRefresh() }
                    } else {
                        // The refreshing flag is set and loading is cancelled, and _editLog is
                        // emptied before loadData(true) starts the new load.
                        viewModel.setRefreshing(true)
                        viewModel.cancelLoading()
                        viewModel._editLog.clear()
                        viewModel.loadData(true)
                    }
                }
            }
            7 -> viewModel.onPrimaryAction()
            8 -> viewModel.onSecondaryAction()
            9 -> viewModel.loadData(true)
            10 -> viewModel.loadData(true)
            else -> viewModel.loadData(true)
        }
    }
}
