/*
 * Merges incoming sourced readings into the BP ledger under the store mutex. It combines stored
 * and incoming readings through MeasurementCalculator.withoutIncoming, adds each reading's source
 * label, and writes both back.
 */
package app.health.data

import kotlinx.coroutines.sync.withLock

/** Merges externally sourced records and stores their observed sources. */
internal class RecordsGroupingCoroutine(
    private val session: BpLedgerStore,
    private val inputRecords: List<SourcedBpReading>,
) {

    suspend fun group(): List<BpReading> = session.mutex.withLock {
        val existed = session.readLedger()
        val currentRecords = existed.map { it.toReading() }
        val incomingRecords = inputRecords.map { it.reading }
        val merged = MeasurementCalculator.withoutIncoming(ArrayList(currentRecords), incomingRecords)
        // Blank sources and this app's own package get no label. If two inputs share a summary
        // key, the later one's source wins.
        val freshSources = inputRecords
            .filter { it.source.isNotEmpty() && it.source != session.ownPackageName }
            .associate { MeasurementCalculator.toSummaryKey(it.reading) to it.source }
        // On a key clash the new source label replaces the existing one.
        val labels = session.buildLabelMap(existed) + freshSources
        session.writeLedger(merged, labels)
        merged
    }
}
