package app.data.history

import java.time.LocalDate
import kotlinx.coroutines.sync.withLock

private suspend fun GrantStore.mergeImport(csv: String): ImportResult = mutex.withLock {
    // Empty and NewerVersion are matched before the general OkRows branch, which would otherwise
    // catch them.
    when (val parsed = HistoryCsvCodec.parse(csv)) {
        is HistoryCsvCodec.OkRows.Empty -> ImportResult.EmptyFile
        is HistoryCsvCodec.OkRows.NewerVersion ->
            ImportResult.NewerVersion(parsed.version)
        is HistoryCsvCodec.OkRows -> {
            val history = readHistory()
            // One entry per day: local and imported rows for the same date are combined.
            val byDate = HashMap<LocalDate, HistorySnapshot>()
            // Local entries come first, so for a shared date mergeRecords gets the local record as
            // old and the imported one as new.
            for (entry in history.values.toList() + parsed.rows) {
                byDate.merge(entry.date, entry) { old, new -> mergeRecords(old, new) }
            }
            val merged = byDate.values.sortedBy { it.date }
            // Days missing from local history count as changed, since the lookup gives null.
            val changed = merged.count { history[it.date] != it }
            val updated = merged.associateBy { it.date }.toMutableMap()
            if (writeHistory(updated)) {
                // The cache is replaced only after a successful write, so a failed import leaves
                // it unchanged.
                cache = updated
                ImportResult.OkDaysSummary(
                    changed,
                    merged.size,
                    parsed.skippedLines,
                )
            } else {
                ImportResult.Failed
            }
        }
    }
}
