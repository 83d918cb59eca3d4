/*
 * Serializes all stored history entries to CSV text under the store's mutex.
 */
package app.data.history

import kotlinx.coroutines.sync.withLock

suspend fun GrantStore.computeSummary(): String = mutex.withLock {
    HistoryCsvCodec.format(readAll().values.toList())
}
