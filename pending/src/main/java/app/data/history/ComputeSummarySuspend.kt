package app.data.history

import kotlinx.coroutines.sync.withLock

/**
 * Rows are passed in the map's own iteration order, not sorted by date.
 */
private suspend fun GrantStore.computeSummary(): String = mutex.withLock {
    HistoryCsvCodec.format(readHistory().values.toList())
}
