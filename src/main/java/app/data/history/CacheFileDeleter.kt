/*
 * Deletes each entry listed under cacheStore.first while holding the store mutex, and yields null
 * when the listing is null.
 */
package app.data.history

import app.health.ProcessorHolder
import kotlinx.coroutines.sync.withLock

class CacheFileDeleter(private val cacheStore: ProcessorHolder) {
    suspend operator fun invoke(): Unit? = cacheStore.mutex.withLock {
        cacheStore.first.listFiles()?.forEach { it.delete() }
    }
}
