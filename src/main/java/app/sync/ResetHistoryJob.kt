/*
 * Wipes stored history and resets the view model to an empty state marked as fully covered. It
 * first cancels and waits for the load, backfill, deep scan and sync jobs, so each has stopped
 * before anything is deleted. It then deletes the history and cache files, empties the blood
 * pressure ledger, clears cached rows and advances the data versions. Finally it rewrites the sync
 * preferences and republishes the history entries.
 */
package app.sync

import app.data.history.CacheFileDeleter
import app.data.history.deleteHistoryFile
import app.data.history.snapshotEntries
import java.time.LocalDate
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow

class ResetHistoryJob(private val viewModel: HealthViewModel) {
    suspend operator fun invoke() {
        val vm = viewModel.uiState
        viewModel.loadJob?.cancelAndJoin()
        viewModel.backfillJob?.cancelAndJoin()
        viewModel.deepScanJob?.cancelAndJoin()
        viewModel.syncJob?.cancelAndJoin()
        viewModel.history.deleteHistoryFile()
        CacheFileDeleter(viewModel.processor)()
        runCatching { viewModel.bpLedgerStore.saveAsync(emptyList()) }
        viewModel.cachedRows = null
        viewModel.cachedByDate = emptyMap()
        viewModel.cachedIndex = -1
        viewModel.cachedKey = null
        viewModel.dataVersion.incrementAndGet()
        vm.edit { copy(bpDataVersion = bpDataVersion + 1) }
        viewModel.refreshDerivedState()
        // Marks backfill done, sets coverage through yesterday and the deep range from
        // LocalDate.MIN to today, and removes the anchor, cursor and segment keys.
        viewModel.prefs.edit()
            .putString("coverage_through", vm.value.today.minusDays(1L).toString())
            .putBoolean("history_backfilled", true)
            .remove("backfill_anchor").remove("backfill_cursor")
            .putString("deep_from", LocalDate.MIN.toString())
            .putString("deep_through", vm.value.today.toString())
            .remove("deep_segment_days").apply()
        // Runs last, so the published entries reflect the deleted file.
        viewModel.historyState.value = viewModel.history.snapshotEntries()
    }

    /** Replaces the current value with a transformed copy of it. */
    private fun <T> MutableStateFlow<T>.edit(transform: T.() -> T) {
        value = value.transform()
    }
}
