/*
 * Deletes one blood pressure reading by id once write permission is confirmed, then removes the id
 * from the ledger store and advances both data version counters so observers reload. Without
 * permission it puts a write prompt in UI state and stops; other failures are logged and shown as
 * an error, while cancellation is rethrown.
 */
package app.sync

import app.diagnostics.OperationErrorLogger
import app.health.data.FilteredRecordsCoroutine
import app.health.data.HealthRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

class DeleteBloodPressureJob(private val viewModel: HealthViewModel, private val recordId: String) {
    suspend operator fun invoke() {
        val vm = viewModel.uiState
        try {
            if (!viewModel.repository.isPermissionGranted(HealthRepository.writeBloodPressurePermission)) {
                vm.edit { copy(writePrompt = WritePrompt("Allow JalbeTec to save blood pressure to Health Connect to delete a reading.", setOf(HealthRepository.writeBloodPressurePermission))) }
                return
            }
            viewModel.repository.deleteBloodPressure(recordId)
            // Failures here are ignored.
            runCatching { FilteredRecordsCoroutine(viewModel.bpLedgerStore, recordId).filter() }
            // Both counters advance, the shared one and the UI state copy, so observers of either
            // see the deletion.
            viewModel.dataVersion.incrementAndGet()
            vm.edit { copy(bpDataVersion = bpDataVersion + 1) }
        } catch (e: CancellationException) {
            // Rethrown ahead of the general catch so a cancelled coroutine is neither logged nor
            // shown as an error.
            throw e
        } catch (e: Exception) {
            OperationErrorLogger.log("deleteBloodPressure", e)
            vm.edit { copy(error = e.message) }
        }
    }

    /** Replaces the current value with a transformed copy of it. */
    private fun <T> MutableStateFlow<T>.edit(transform: T.() -> T) {
        value = value.transform()
    }
}
