/*
 * Reads the ledger under its mutex and returns the source labels of readings from other packages.
 */
package app.health.data

import kotlinx.coroutines.sync.withLock

class LedgerSnapshotTask(private val ledger: BpLedgerStore) {
    suspend fun snapshot(): Map<Any, String> = ledger.mutex.withLock {
        ledger.buildLabelMap(ledger.readLedger())
    }
}
