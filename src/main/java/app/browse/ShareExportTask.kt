/*
 * Exports the history through the view model and hands the returned file to shareHistoryTsv. Any
 * failure shows a short toast, and exportState is reset to false whatever the outcome. Being a
 * suspend function of a CoroutineScope lets the task be launched directly.
 */
package app.browse

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.sync.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

class ShareExportTask(
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val exportState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val file = viewModel.exportHistory()
            shareHistoryTsv(context, file)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are reported to the user; the progress flag is cleared below either way
            Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
        } finally {
            exportState.value = false
        }
    }
}
