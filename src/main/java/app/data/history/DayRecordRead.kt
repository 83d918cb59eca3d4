/*
 * Writes inputRecord unconditionally while holding the store mutex, and returns the Boolean from
 * writeEntry.
 */
package app.data.history

import app.health.ProcessorHolder
import kotlinx.coroutines.sync.withLock

class DayRecordRead(private val rootStore: ProcessorHolder, private val inputRecord: StoredDay) {
    suspend operator fun invoke(): Boolean = rootStore.mutex.withLock {
        rootStore.writeEntry(inputRecord)
    }
}
