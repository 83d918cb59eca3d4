/*
 * Empties the cache, deletes the temp and history files, and reports failures through onError
 * instead of throwing.
 */
package app.data.history

import java.io.File
import kotlinx.coroutines.sync.withLock

suspend fun GrantStore.deleteHistoryFile(): Unit = mutex.withLock {
    // Empty the cache before touching the files.
    cached = mutableMapOf()
    try {
        File(historyDir, "daily-history.tsv.tmp").delete()
        val file = File(historyDir, "daily-history.tsv")
        // A missing file counts as success; if deletion fails, writing an empty map truncates it
        // instead.
        @Suppress("SwallowedException")
        val removedOrTruncated = !file.exists() || file.delete() ||
                writeAll(emptyMap())
        if (!removedOrTruncated) {
            onError("deleteAll: could not remove or truncate the history file", null)
        }
    } catch (e: Exception) {
        onError("delete failed", e)
    }
}
