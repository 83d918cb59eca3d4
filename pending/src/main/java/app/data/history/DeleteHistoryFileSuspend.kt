package app.data.history

import java.io.File
import kotlinx.coroutines.sync.withLock

/**
 * The cache is reset first, so no later read under this lock serves the deleted days.
 */
private suspend fun GrantStore.deleteHistoryFile(): Unit = mutex.withLock {
    // Empty the cache before touching the files.
    cache = mutableMapOf()
    try {
        File(directory, "daily-history.tsv.tmp").delete()
        val file = File(directory, "daily-history.tsv")
        @Suppress("SwallowedException")
        val removedOrTruncated = !file.exists() || file.delete() ||
                writeHistory(emptyMap())
        if (!removedOrTruncated) {
            onError("deleteAll: could not remove or truncate the history file", null)
        }
    } catch (e: Exception) {
        onError("delete failed", e)
    }
}
