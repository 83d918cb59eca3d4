/*
 * Drops every ledger entry whose clientRecordId equals targetPackage and writes the rest back. All
 * of this runs under the store mutex, so the read, filter and write cannot interleave with other
 * ledger coroutines.
 */
package app.health.data

import kotlinx.coroutines.sync.withLock

/** Removes one client's records from the shared BP ledger. */
internal class FilteredRecordsCoroutine(
    private val session: BpLedgerStore,
    private val targetPackage: String,
) {

    suspend fun filter(): List<BpReading> = session.mutex.withLock {
        val withoutTarget = session.readLedger().filter { it.clientRecordId != targetPackage }
        val records = withoutTarget.map { it.toReading() }
        // Labels are built from the kept raw entries.
        val labels = session.buildLabelMap(withoutTarget)
        session.writeLedger(records, labels)
        records
    }
}
