/*
 * Under the store mutex, reads the entry for inputRecord's epoch day, which may be null. It writes
 * inputRecord only if inputPredicate accepts that entry, and otherwise returns false.
 */
package app.data.history

import app.health.ProcessorHolder
import kotlinx.coroutines.sync.withLock

class CheckedDayRecordRead(
    private val rootStore: ProcessorHolder,
    private val inputPredicate: (StoredDay?) -> Boolean,
    private val inputRecord: StoredDay,
) {
    suspend operator fun invoke(): Boolean = rootStore.mutex.withLock {
        if (inputPredicate(rootStore.readEntry(inputRecord.epochDay))) rootStore.writeEntry(inputRecord)
        else false
    }
}
