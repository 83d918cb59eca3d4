package app.browse

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.HealthViewModel

internal suspend fun importFileTask(
    viewModel: HealthViewModel,
    context: Context,
    successState: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
) {
    // Any Exception, including cancellation, sets successState. busyState is cleared in every
    // case.
    try {
        try {
            val generatedFile = viewModel.createExportFile()
            shareDataCsv(context, generatedFile)
        } catch (ex: Exception) {
            successState.value = true
        }
    } finally {
        busyState.value = false
    }
}
