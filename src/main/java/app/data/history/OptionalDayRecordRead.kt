/*
 * Under the store mutex, inputPredicate maps inputDay's current entry, which may be null, to a
 * record to write. A null result writes nothing and returns false.
 */
package app.data.history

import app.health.ProcessorHolder
import java.time.LocalDate
import kotlinx.coroutines.sync.withLock

class OptionalDayRecordRead(
    private val rootStore: ProcessorHolder,
    private val inputPredicate: (StoredDay?) -> StoredDay?,
    private val inputDay: LocalDate,
) {
    suspend operator fun invoke(): Boolean = rootStore.mutex.withLock {
        inputPredicate(rootStore.readEntry(inputDay.toEpochDay()))?.let { rootStore.writeEntry(it) } ?: false
    }
}
