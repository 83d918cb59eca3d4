/*
 * Deletes the ledger file and its ".bad" and ".future" siblings under the store mutex, so no
 * ledger write runs at the same time.
 */
package app.health.data

import java.io.File
import kotlinx.coroutines.sync.withLock

/** Removes the primary ledger file and any stale transaction markers. */
private class StaleFileCleaner(private val session: BpLedgerStore) {

    suspend fun clean() = session.mutex.withLock {
        session.file.delete()
        File(session.file.parentFile, session.file.name + ".bad").delete()
        File(session.file.parentFile, session.file.name + ".future").delete()
        // This is skipped when there is no parent directory. For a ledger named x, "x.1.tmp" is
        // removed but "x.old" is kept.
        session.file.parentFile?.listFiles()?.forEach {
            if (it.name.startsWith(session.file.name + "."))
                if (it.name.endsWith(".tmp")) it.delete()
        }
    }
}
