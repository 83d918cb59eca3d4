/*
 * Deletes one date's weigh-in through the view model's repository, then refreshes that day, the
 * summary and the Health Connect sync before bumping the weight data version. Without write
 * permission it only posts a prompt, and any other failure is logged and stored as the UI error.
 */
package app.sync

import app.health.data.HealthRepository
import app.diagnostics.OperationErrorLogger
import java.time.LocalDate
import java.util.concurrent.CancellationException

internal class DeleteWeighInAction(
    private val viewModel: HealthViewModel,
    private val date: LocalDate
) {
    suspend operator fun invoke() {
        try {
            val repo = viewModel.repository
            val granted = repo.isPermissionGranted(
                HealthRepository.WEIGHT_WRITE_PERMISSION
            )
            if (!granted) {
                viewModel.uiState.value =
                    viewModel.uiState.value.copy(writePrompt = WritePrompt(message = "Allow JalbeTec to save weight to Health Connect to delete a weigh-in.", permissions = setOf(HealthRepository.WEIGHT_WRITE_PERMISSION)))
                return
            }
            // The record is addressed by an id built from the date, so only that day's entry is
            // removed.
            repo.deleteWeight("jalbetec-weight-$date")
            viewModel.reloadDays(listOf(date))
            viewModel.refreshSummary()
            viewModel.syncHealthConnect(forceHealthConnect = true)
            // Waiting on both jobs keeps the version bump after the reload and sync have finished.
            viewModel.loadJob?.join()
            viewModel.pendingJob?.join()
            viewModel.uiState.value =
                viewModel.uiState.value.copy(weightDataVersion = viewModel.uiState.value.weightDataVersion + 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OperationErrorLogger.log("deleteWeighIn", e)
            viewModel.uiState.value =
                viewModel.uiState.value.copy(error = e.message)
        }
    }
}
