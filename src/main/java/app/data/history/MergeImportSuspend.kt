/*
 * Parses imported CSV and merges its rows with stored history, one entry per date, then writes the
 * result and reports counts or a failure flag.
 */
package app.data.history

import java.time.LocalDate
import kotlinx.coroutines.sync.withLock

suspend fun GrantStore.mergeImport(csv: String): SyncOutcome = mutex.withLock {
    when (val parsed = HistoryCsvCodec.parse(csv)) {
        is EmptyResult -> CampaignStateFlag.NotHistoryFile
        is NewerVersionResult ->
            NewerVersionFailure(parsed.version)
        is OkRows -> {
            val history = readAll()
            // One entry per day: local and imported rows for the same date are combined.
            val byDate = HashMap<LocalDate, HistorySnapshot>()
            for (entry in history.values.toList() + parsed.rows) {
                // Duplicate dates within the import itself are also combined through mergeRecords.
                byDate.merge(entry.date, entry) { old, new -> mergeRecords(old, new) }
            }
            val merged = byDate.values.sortedBy { it.date }
            // Counts merged days that are new or differ from the stored ones; unchanged days are
            // not counted.
            val changed = merged.count { history[it.date] != it }
            val updated = merged.associateBy { it.date }.toMutableMap()
            if (writeAll(updated)) {
                // The cache is refreshed only after the write succeeds.
                cached = updated
                OkDaysSummary(
                    changed,
                    merged.size,
                    parsed.skippedLines,
                )
            } else {
                CampaignStateFlag.Unreadable
            }
        }
        // parse returns only the three results above.
        else -> CampaignStateFlag.Unreadable
    }
}
