/*
 * Deletes the file that fileFor gives for targetDay's epoch day while holding the store mutex, and
 * returns the Boolean from delete().
 */
package app.data.history

import app.health.ProcessorHolder
import java.time.LocalDate
import kotlinx.coroutines.sync.withLock

class DayFileDelete(private val rootStore: ProcessorHolder, private val targetDay: LocalDate) {
    suspend operator fun invoke(): Boolean = rootStore.mutex.withLock {
        rootStore.fileFor(targetDay.toEpochDay()).delete()
    }
}
