/*
 * Reports whether the file that fileFor gives for targetDay's epoch day exists, checked while
 * holding the store mutex.
 */
package app.data.history

import app.health.ProcessorHolder
import java.time.LocalDate
import kotlinx.coroutines.sync.withLock

class DayFileExistsCheck(private val rootStore: ProcessorHolder, private val targetDay: LocalDate) {
    suspend operator fun invoke(): Boolean = rootStore.mutex.withLock {
        rootStore.fileFor(targetDay.toEpochDay()).exists()
    }
}
