package app.health.data

import kotlinx.coroutines.sync.withLock

/** Reads the current set of stored blood pressure records from the ledger. */
internal class ReadRecordsCoroutine(private val session: BpLedgerStore) {

    /**
     * Writers hold the same mutex, so this read sees a ledger from before or after a write, never
     * one partway through.
     */
    suspend fun read(): List<BpReading> = session.mutex.withLock {
        session.readLedger().map { it.toReading() }
    }
}
