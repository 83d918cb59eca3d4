/*
 * Runs the same locked read-merge-write as grouping but takes plain readings, so no new source
 * labels are added.
 */
package app.health.data

import kotlinx.coroutines.sync.withLock

/** Merges current Health Connect records into the shared BP ledger. */
internal class RecordsSyncCoroutine(
    private val session: BpLedgerStore,
    private val records: List<BpReading>,
) {

    suspend fun sync(): List<BpReading> = session.mutex.withLock {
        val existed = session.readLedger()
        val currentRecords = existed.map { it.toReading() }
        val merged = MeasurementCalculator.withoutIncoming(ArrayList(currentRecords), records)
        // Labels are rebuilt only from the entries that were already stored.
        val labels = session.buildLabelMap(existed)
        session.writeLedger(merged, labels)
        merged
    }
}
