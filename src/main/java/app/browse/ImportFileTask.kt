package app.browse

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.HealthViewModel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun importFileTask(
    viewModel: HealthViewModel,
    context: Context,
    successState: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
) {
    // Any other Exception sets successState; cancellation is rethrown. busyState is cleared in every
    // case.
    try {
        try {
            val generatedFile = viewModel.createExportFile()
            shareDataCsv(context, generatedFile)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            successState.value = true
        }
    } finally {
        busyState.value = false
    }
}
