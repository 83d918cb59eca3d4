package app.health.data

import kotlinx.coroutines.sync.withLock

/** Merges current Health Connect records into the shared BP ledger. */
private class RecordsSyncCoroutine(
    private val session: BpLedgerStore,
    private val records: List<BpReading>,
) {

    /**
     * Read, merge and write happen under one lock, so a concurrent writer can't overwrite this
     * merge.
     */
    suspend fun sync(): List<BpReading> = session.mutex.withLock {
        val existed = readLedger(session)
        val currentRecords = existed.map { it.toReading() }
        val merged = MeasurementCalculator.withoutIncoming(ArrayList(currentRecords), records)
        // Labels come only from existing entries. Unlike grouping, this adds no new sources.
        val labels = buildLabelMap(session, existed)
        writeLedger(session, merged, labels)
        merged
    }
}
