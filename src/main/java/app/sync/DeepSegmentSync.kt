/*
 * Fills in health history by reading planned date segments through HistoryRangeReader and saving
 * the returned rows into the shared history. After waiting for an optional preceding job and
 * checking history permission, it takes segments from DateRangePlanner: either the planner's own
 * list or, in deep-only mode, the armed block rebuilt into segments. Each segment is either marked
 * covered, or read on the IO dispatcher, filtered against the set of known dates and saved.
 * Preferences carry progress across runs: deep_from and deep_through widen after each segment, and
 * deep_segment_days shrinks when a read stops short.
 */
package app.sync

import app.data.history.DateRangePlanner
import app.data.history.Segment
import app.data.history.snapshotEntries
import app.health.data.HistoryRangeReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.LocalDate
import java.time.chrono.ChronoLocalDate
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import kotlin.math.max

class DeepSegmentSync(
    private val source: Job?,
    private val ignoredKeys: Set<String>,
    private val repository: HealthViewModel,
    private val deepOnly: Boolean,
) {
    /**
     * Waiting on source first lets any preceding job finish before the history snapshot is read.
     */
    suspend fun run() {
        source?.join()
        try {
            val today = LocalDate.now()
            if (!repository.repository.hasHistoryPermission()) {
                return
            }

            val earliest = repository.earliestUnsynced(today, ignoredKeys, deepOnly) ?: return

            // Segment length in days, 365 until a short read halves it below.
            val days = repository.prefs.getInt("deep_segment_days", 365)
            val range = DateRangePlanner.planRange(
                known = earliest,
                today = today,
                enabled = repository.repository.hasHistoryPermission(),
                rawStart = repository.readDate("deep_from"),
                rawEnd = repository.readDate("deep_through"),
                step = days,
            )

            val segments: List<Segment>
            if (deepOnly) {
                val armedFrom = range.blockFrom
                val armedThrough = range.blockThrough
                // The block is usable only when both ends are set and ordered; otherwise deep-only
                // mode has nothing to revisit.
                segments = if (armedFrom != null && armedThrough != null && !armedFrom.isAfter(armedThrough)) {
                    DateRangePlanner.buildRanges(armedFrom, armedThrough, days)
                } else {
                    emptyList()
                }
            } else {
                segments = range.segments
            }
            if (segments.isEmpty()) {
                return
            }

            // Days from the earliest unsynced date to today, never negative, passed to saveRecent.
            val pendingDays = ChronoUnit.DAYS.between(earliest, today).coerceAtLeast(0)

            val shared = repository.history
            val known = shared.snapshotEntries().map { it.date }.toMutableSet()

            var armedFrom = range.blockFrom
            var armedThrough = range.blockThrough
            for (segment in segments) {
                // Both ends are inclusive: a segment from Jan 1 to Jan 3 gives between = 2 and the
                // dates Jan 1, Jan 2 and Jan 3.
                val segmentDates = (0..ChronoUnit.DAYS.between(segment.start, segment.end))
                    .map { segment.start.plusDays(it) }
                // Outside deep-only mode, a segment whose days are all known is just marked as covered.
                val coveredBySweep = !deepOnly &&
                    segmentDates.all { known.contains(it) }
                if (coveredBySweep) {
                    // The armed block widens to take in the segment, e.g. block Mar 1 to Mar 31
                    // and segment Feb 1 to Feb 28 give Feb 1 to Mar 31, and is stored so later
                    // runs see it.
                    val newStart = minOf<ChronoLocalDate>(armedFrom ?: segment.start, segment.start) as LocalDate
                    val newEnd = maxOf<ChronoLocalDate>(armedThrough ?: segment.end, segment.end) as LocalDate
                    armedFrom = newStart
                    armedThrough = newEnd
                    repository.prefs.edit()
                        .putString("deep_from", newStart.toString())
                        .putString("deep_through", newEnd.toString())
                        .apply()
                    continue
                }

                val healthRepository = repository.repository
                val currentSettings = repository.settings.value
                val now = Instant.now()
                val result = withContext(Dispatchers.IO) {
                    HistoryRangeReader(
                        start = segment.start,
                        end = segment.end,
                        healthRepository = healthRepository,
                        mapper = currentSettings.activitySource,
                        now = now,
                        ignored = ignoredKeys,
                        exerciseIds = currentSettings.mutedWaterSources,
                        limit = currentSettings.waterGoal,
                    )
                        .read()
                }

                // Deep-only mode keeps only rows for dates already known, refreshing them;
                // otherwise only dates not yet known are kept.
                val rows = result.rows
                    .filter { row -> if (deepOnly) known.contains(row.date) else !known.contains(row.date) }
                // A false answer from saveRecent ends the run before the history is persisted.
                if (!rows.isEmpty() && !shared.saveRecent(rows, today, pendingDays)) {
                    return
                }
                // Recording the saved dates stops later segments in this run from treating them as
                // new.
                known.addAll(rows.map { it.date }.toMutableSet())

                // The read stopped early: halve the segment size (at least a week) and stop for now.
                if (result.coveredThrough.isBefore(segment.end)) {
                    // With 365 days the next run uses 182; with 10 it uses 7.
                    repository.prefs.edit().putInt("deep_segment_days", max(days / 2, 7)).apply()
                    return
                }

                val newStart = minOf<ChronoLocalDate>(armedFrom ?: segment.start, segment.start) as LocalDate
                val newEnd = maxOf<ChronoLocalDate>(armedThrough ?: segment.end, segment.end) as LocalDate
                armedFrom = newStart
                armedThrough = newEnd
                repository.prefs.edit()
                    .putString("deep_from", newStart.toString())
                    .putString("deep_through", newEnd.toString())
                    .apply()
                delay(500)
            }

            // The merged history is published only when the loop finishes without an early return.
            repository.historyState.value = shared.snapshotEntries()
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working, since kotlinx's
            // CancellationException is this same Java class.
            throw e
        } catch (_: Exception) {
        }
    }
}
