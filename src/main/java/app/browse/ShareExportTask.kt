package app.browse

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.DashboardViewModel
import kotlinx.coroutines.CoroutineScope

class ShareExportTask(
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val exportState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val file = viewModel.exportHistory()
            // Sharing starts only after exportHistory returns a file, so a failed export never
            // opens the share sheet.
            shareHistoryTsv(context, file)
        } catch (e: Exception) {
            // Failures are ignored; the progress flag is cleared below either way
        } finally {
            exportState.value = false
        }
    }
}
