/*
 * Reports the stored entry count and the map's first date key, holding the mutex.
 */
package app.data.history

import kotlinx.coroutines.sync.withLock

suspend fun GrantStore.summary(): HistoryStats = mutex.withLock {
    val entries = readAll()
    HistoryStats(entries.size, entries.keys.firstOrNull())
}
