package app.data.history

import kotlinx.coroutines.sync.withLock

/**
 * Held under the mutex so the read is never interleaved with a write; the result is sorted by
 * ascending date.
 */
private suspend fun GrantStore.snapshotEntries(): List<HistorySnapshot> = mutex.withLock {
    readHistory().values.sortedBy { it.date }
}
