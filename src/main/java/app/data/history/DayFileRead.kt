/*
 * Returns the result of readEntry for targetDay's epoch day, which may be null, while holding the
 * store mutex.
 */
package app.data.history

import app.health.ProcessorHolder
import java.time.LocalDate
import kotlinx.coroutines.sync.withLock

class DayFileRead(private val rootStore: ProcessorHolder, private val targetDay: LocalDate) {
    suspend operator fun invoke(): StoredDay? = rootStore.mutex.withLock {
        rootStore.readEntry(targetDay.toEpochDay())
    }
}
