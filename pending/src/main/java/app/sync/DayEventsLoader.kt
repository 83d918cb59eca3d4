package app.sync

import app.sleep.ui.DayUpdate
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the events of one day and, if the request is still current,
 * puts them into the state of the selected day and hands them on for processing.
 */
class DayEventsLoader(private val viewModel: HealthViewModel, private val generation: Int, private val date: LocalDate, private val events: List<Any>) {
    suspend fun load(scope: CoroutineScope) {
        // A null response ends the load with no state change.
        val eventsResponse = viewModel.dispatch { viewModel.loadEvents(date) } ?: return
        val items = eventsResponse.items
        // A newer request has started in the meantime: drop this result
        if (items.isEmpty() || generation != viewModel.currentGeneration) return
        val stateFlow = viewModel.settingsState
        // Only the selected day's state gets these events; results for another date still go on to
        // processing below.
        if (stateFlow.value.selectedDate == date) {
            stateFlow.value = stateFlow.value.copy(events = items)
        }
        date.toString()
        try {
            viewModel.processorHolder.processDayRecord(DayUpdate(date, items, scope, events), date)
        } catch (e: CancellationException) {
            // Rethrow cancellation so the coroutine still stops; the generic catch below would
            // otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // processing failures are ignored
        }
    }
}
