/*
 * Returns all stored history entries sorted by date, read under the mutex.
 */
package app.data.history

import kotlinx.coroutines.sync.withLock

suspend fun GrantStore.snapshotEntries(): List<HistorySnapshot> = mutex.withLock {
    readAll().values.sortedBy { it.date }
}
