/*
 * Runs one CSV export for the click: the view model builds the file, the share sheet opens for it,
 * and the two caller states report failure and end.
 */
package app.browse

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.HealthViewModel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun exportCsvTask(
    viewModel: HealthViewModel,
    context: Context,
    exportFailed: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
) {
    // An Exception sets exportFailed, cancellation is rethrown, and busyState is cleared in every
    // case.
    try {
        try {
            val generatedFile = viewModel.createExportFile()
            // This is reached only once the file exists, so a throw from either step goes to the
            // Exception branch below.
            shareDataCsv(context, generatedFile)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            exportFailed.value = true
        }
    } finally {
        busyState.value = false
    }
}
