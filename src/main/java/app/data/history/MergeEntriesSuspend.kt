/*
 * Merges each snapshot into stored history by date, skipping the write and returning false if
 * reading failed.
 */
package app.data.history

import kotlinx.coroutines.sync.withLock

suspend fun GrantStore.mergeEntries(entries: ArrayList<HistorySnapshot>): Boolean = mutex.withLock {
    val history = readAll()
    if (readFailed) return@withLock false
    for (entry in entries) {
        history[entry.date] = mergeRecords(history[entry.date], entry)
    }
    writeAll(history)
}
