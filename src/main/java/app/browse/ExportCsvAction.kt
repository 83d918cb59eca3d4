package app.browse

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.HealthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "Export to CSV" click. While no export runs it marks one running, clears an earlier
 * failure and, in [scope], writes the CSV and opens the share sheet (exportCsvTask), which sets
 * [exportFailed] on an error and clears [isLoading] at the end. [kind] is the number of the
 * compiled click lambda this stands for; the CSV export is its only kind.
 */
internal class ExportCsvAction(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val exportFailed: MutableState<Boolean>,
    private val viewModel: HealthViewModel,
    private val context: Context,
    kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (!isLoading.value) {
            isLoading.value = true
            exportFailed.value = false
            scope.launch { exportCsvTask(viewModel, context, exportFailed, isLoading) }
        }
    }
}
