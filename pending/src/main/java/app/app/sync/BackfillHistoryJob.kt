package app.sync

import backfill.planBackfill
import app.health.data.HealthPermissions
import history.DayRecord
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import metrics.buildEntry
import metrics.hasData

private const val BACKFILL_DEPTH = 14

/**
 * The historical backfill: walks the planned days from the stored anchor, reads each
 * day, records the days that have data and saves their entries. Its place is kept in
 * the shared preferences (anchor, cursor, depth), so a later run picks up where the
 * last one stopped.
 */
internal class BackfillHistoryJob(private val vm: HealthViewModel) {

    suspend fun run(previousJob: Job?, excluded: Set<String>, force: Boolean) {
        // Let an earlier run finish before this one touches the cursor.
        previousJob?.join()
        try {
            val prefs = vm.prefs
            val today = LocalDate.now()
            // A deeper window than the one last stored restarts the backfill.
            if (BACKFILL_DEPTH > prefs.getInt("backfill_depth", BACKFILL_DEPTH)) {
                prefs.edit()
                    .remove("backfill_anchor").remove("backfill_cursor")
                    .putBoolean("history_backfilled", false)
                    .apply()
            }
            // A first run, or a forced one, anchors a new backfill at today.
            if (force || prefs.getString("backfill_anchor", null) == null) {
                prefs.edit()
                    .putString("backfill_anchor", today.toString())
                    .putInt("backfill_cursor", 1)
                    .putBoolean("history_backfilled", false)
                    .apply()
            }
            // Remember the depth being swept.
            prefs.edit().putInt("backfill_depth", BACKFILL_DEPTH).apply()

            val anchorIso = prefs.getString("backfill_anchor", null) ?: today.toString()
            val anchor = LocalDate.parse(anchorIso)
            val startDay = prefs.getInt("backfill_cursor", 1)
            val plan = planBackfill(anchor, startDay, today, BACKFILL_DEPTH.toLong())

            for (day in plan.days) {
                val r = vm.dayReader.runOnIo(
                    day.date,
                    vm.uiState.value.sourceId,
                    vm.uiState.value.selectedTypes,
                    excluded,
                    vm.uiState.value.readLimit,
                )
                if (HealthPermissions.anyReadGranted(r.grants, excluded)) return
                val entry = buildEntry(r.values, r.grants, r.source, r.total, Instant.now(), r.details)
                // A day counts as empty only when hasData is false and both counts are null or
                // zero.
                val noSamples =
                    !hasData(r.values) &&
                        (entry.primaryCount ?: 0) == 0 &&
                        (entry.secondaryCount ?: 0) == 0
                if (noSamples) {
                    // No data for this day: skip it and move the cursor on.
                    prefs.edit().putInt("backfill_cursor", day.index + 1).apply()
                    // Each day, empty or not, waits 500 ms, so a full 14-day sweep takes at least
                    // 7 seconds.
                    delay(500L)
                    continue
                }

                // A day already recorded is kept, unless forced, which rebuilds it from
                // the lists stored with the existing record.
                if (force || !withContext(Dispatchers.IO) { vm.records.hasDay(day.date) }) {
                    val previous = if (force) {
                        vm.records.findDay(day.date)?.let { existing ->
                            runCatching { Pair(existing.primaryItems(), existing.secondaryItems()) }.getOrNull()
                        }
                    } else {
                        null
                    }
                    val record = DayRecord.create(
                        day.date,
                        r.values,
                        previous?.first ?: emptyList(),
                        previous?.second ?: emptyList(),
                        r.source,
                        excluded,
                        Instant.now(),
                    )
                    vm.applyRecord(record, force)
                }

                // A failed save returns before the cursor moves, so the same day is read again on
                // the next run.
                if (!vm.historyStore.saveEntries(listOf(entry), today, BACKFILL_DEPTH.toLong())) return
                prefs.edit().putInt("backfill_cursor", day.index + 1).apply()
                delay(500L)
            }

            // The flag is set only when the plan reports it is complete; otherwise a later run
            // resumes from the cursor.
            if (plan.isComplete) {
                prefs.edit().putBoolean("history_backfilled", true).apply()
            }
            // History is reloaded even when the sweep ends early.
            vm.history.value = vm.historyStore.loadHistory()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; only other failures end the
            // run quietly.
            throw e
        } catch (e: Exception) {
            // A failed run ends quietly; the saved cursor keeps the progress made.
        }
    }
}
