/*
 * Reads a history file from a URI on the IO dispatcher, clears the restoring flag once the read
 * ends, and turns the import result into a message for the user.
 */
package app.browse

import app.sync.ImportFromUri
import app.sync.HealthViewModel
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.history.CampaignStateFlag
import app.data.history.NewerVersionFailure
import app.data.history.OkDaysSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImportResultLoader(
    repository: HealthViewModel,
    fileUri: Uri,
    restoring: MutableState<Boolean>,
    message: MutableState<String?>,
) {
    val result = try {
        withContext(Dispatchers.IO) {
            ImportFromUri(repository, fileUri)()
        }
    } finally {
        // This runs even when the import throws, so the restoring flag never stays set; the
        // exception still propagates and leaves the message unchanged.
        restoring.value = false
    }
    // Any result other than the three known ones gets the generic retry text.
    message.value = when (result) {
        is OkDaysSummary ->
            "Restored ${formatCount(result.daysChanged)}. ${formatCount(result.totalDays)} stored." +
                if (result.skippedLines > 0) " ${result.skippedLines} lines couldn't be read." else ""
        is NewerVersionFailure ->
            "That file is from a newer version of JalbeTec. Update the app first."
        CampaignStateFlag.NotHistoryFile ->
            "That doesn't look like a JalbeTec history file."
        else ->
            "Couldn't read that file. Tap to try again."
    }
}
