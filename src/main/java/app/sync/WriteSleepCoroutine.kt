/*
 * Saves a sleep session from start to end after checking write permission, and posts a write
 * prompt instead when that permission is missing. After the write it deletes cached files, bumps
 * sleepDataVersion, invalidates foreground loads and forces a refresh, in that order. Any
 * exception other than cancellation puts its message into uiState.error.
 */
package app.sync

import app.data.history.CacheFileDeleter
import app.health.data.HealthRepository
import java.time.LocalDateTime
import kotlin.coroutines.cancellation.CancellationException

internal class WriteSleepCoroutine(
    private val viewModel: MainViewModel,
    private val start: LocalDateTime,
    private val end: LocalDateTime
) {
    suspend operator fun invoke() {
        try {
            if (!viewModel.repository.isPermissionGranted(HealthRepository.writeSleepPermission)) {
                val required = setOf(HealthRepository.writeSleepPermission)
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    writePrompt = WritePrompt(
                        message = "Allow PulseLog to save sleep to Health Connect to log a session.",
                        permissions = required
                    )
                )
                return
            }
            viewModel.repository.writeSleep(start, end)
            // The cache is cleared before the version bump and the refresh, so anything they
            // trigger finds no cached files.
            CacheFileDeleter(viewModel.processor)()
            viewModel.uiState.value = viewModel.uiState.value.copy(
                sleepDataVersion = viewModel.uiState.value.sleepDataVersion + 1
            )
            viewModel.invalidateForegroundLoads()
            viewModel.refresh(force = true)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            viewModel.uiState.value = viewModel.uiState.value.copy(error = error.message)
        }
    }
}
