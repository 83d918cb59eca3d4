/*
 * Reads a user-chosen document as UTF-8 text, merges it into the view model's history off the main
 * thread and publishes a fresh snapshot of the entries. A document that can't be opened, an
 * oversized file or a failed read returns CampaignStateFlag.Unreadable; otherwise the merge result
 * is returned.
 */
package app.sync

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import app.data.history.CampaignStateFlag
import app.data.history.mergeImport
import app.data.history.snapshotEntries
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImportFromUri(
    private val viewModel: HealthViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(): Any {
        val noChange = CampaignStateFlag.Unreadable
        try {
            val resolver: ContentResolver = viewModel.getApplication<Application>().contentResolver
            val raw = resolver.openInputStream(uri)
            if (raw == null) return noChange
            val text = raw.use { stream ->
                val buffer = ByteArrayOutputStream()
                val chunk = ByteArray(65536)
                var total = 0
                var content: String? = null
                while (true) {
                    val read = stream.read(chunk)
                    if (read < 0) {
                        content = buffer.toString("UTF-8")
                        break
                    }
                    // The limit is checked against the running total before the chunk is written,
                    // so the content stays null and the caller gets the unreadable flag.
                    total += read
                    // Files above the size limit are ignored
                    if (total > 5000000) break
                    buffer.write(chunk, 0, read)
                }
                content
            }
            if (text == null) return noChange
            val current = viewModel.history
            val merged = withContext(Dispatchers.IO) {
                current.mergeImport(text)
            }
            // The snapshot is published whatever the merge returned.
            viewModel.historyState.value = current.snapshotEntries()
            return merged
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not turned into the unreadable flag.
            throw e
        } catch (e: Exception) {
            return noChange
        }
    }
}
