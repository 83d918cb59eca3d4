package app.sync

import app.data.history.HistorySnapshot
import app.data.history.snapshotEntries
import java.time.LocalDate
import java.util.concurrent.CancellationException

/** Runs the 30-day history query for the given date, then publishes the fetched history; failures other than cancellation are ignored. */
internal class HistoryLoader(
    private val viewModel: DashboardViewModel,
    private val source: List<HistorySnapshot>,
    private val date: LocalDate,
) {
    suspend fun load() {
        try {
            viewModel.history.saveRecent(source, date, 30)
            viewModel.historyState.value = viewModel.history.snapshotEntries()
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; the generic catch below would
            // otherwise swallow it.
            throw error
        } catch (error: Exception) {
            // Other failures leave the history state unchanged.
        }
    }
}
