package app.health.data

import health.WeightReading
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

internal object SpanCalculator {

    /**
     * Counts how many spans start within the given time window.
     */
    fun countInRange(spans: List<ExerciseSpan>, start: Instant, end: Instant): Int =
        spans.count { startsInRange(it, start, end) }

    /**
     * Union of all exercise session durations. Overlapping sessions count
     * once. Optionally filters by originPackage and keeps only spans that
     * start within the time window.
     */
    fun totalMinutes(
        spans: List<ExerciseSpan>,
        start: Instant,
        end: Instant,
        originFilter: Set<String>?,
    ): Int {
        // Sorting by start lets the loop below merge overlaps in one pass. A span that starts
        // inside the window but ends after end still counts in full.
        val filtered = spans
            .filter { originFilter == null || it.originPkg in originFilter }
            .filter { startsInRange(it, start, end) }
            .filter { it.end.isAfter(it.start) }  // Guard: reject zero or negative-duration spans
            .sortedBy { it.start }

        if (filtered.isEmpty()) return 0
        var total = Duration.ZERO
        var curStart = filtered.first().start
        var curEnd = filtered.first().end
        for (span in filtered.drop(1)) {
            // The check is strict, so a span starting exactly at curEnd joins the current block.
            // Example: 10:00–10:30 and 10:20–11:00 merge into 60 minutes, not 70.
            if (span.start.isAfter(curEnd)) {
                total = total.plus(Duration.between(curStart, curEnd))
                curStart = span.start
                curEnd = span.end
            } else if (span.end.isAfter(curEnd)) {
                curEnd = span.end
            }
        }
        // The last block is only added here, after the loop. toMinutes truncates the whole total,
        // so 90 seconds gives 1.
        return total.plus(Duration.between(curStart, curEnd)).toMinutes().toInt()
    }

    /**
     * Distinct origin packages for exercises starting within the given time window.
     */
    fun originsInRange(spans: List<ExerciseSpan>, start: Instant, end: Instant): Set<String> =
        spans
            .filter { startsInRange(it, start, end) }
            .map { it.originPkg }
            .toSet()


    /**
     * Builds a WeightReading from dated weight entries, ignoring missing or
     * non-positive values. Returns null when no reading can be derived.
     */
    internal fun toMeasurement(
        entries: List<Pair<LocalDate, Float?>>,
        asOf: LocalDate,
        zone: ZoneId,
    ): WeightReading? {
        val samples = entries.mapNotNull { (d, w) ->
            if (w == null || !(w > 0)) return@mapNotNull null
            WeightSample(
                kg = w,
                time = d.atStartOfDay(zone).toInstant(),
                modified = d.atStartOfDay(zone).toInstant(),
                day = d,
            )
        }
        val wm = MeasurementCalculator.toSummary(samples, asOf, zone) ?: return null
        // fromHistory is set only when a summary exists; if toSummary returns null, this returns
        // null.
        return wm.copy(fromHistory = true)
    }

    /**
     * Returns the days within [date, windowEnd] (inclusive) that carry a
     * positive value but are not among [hcDays]. Empty when there are no
     * such values or [hcDays] is empty.
     */
    internal fun daysWithoutHcData(
        entries: List<Pair<LocalDate, Float?>>,
        hcDays: Set<LocalDate>,
        date: LocalDate,
        windowEnd: LocalDate,
    ): List<LocalDate> {
        val loggedDays = entries
            .filter { (d, w) -> w != null && w > 0 && !d.isBefore(date) && !d.isAfter(windowEnd) }
            .map { it.first }
        // An empty hcDays yields nothing rather than every logged day. A day logged twice appears
        // twice in the result.
        if (loggedDays.isEmpty() || hcDays.isEmpty()) return emptyList()
        return loggedDays.filter { it !in hcDays }.sorted()
    }

    /**
     * True when the span starts within [start, end).
     */
    fun startsInRange(span: ExerciseSpan, start: Instant, end: Instant): Boolean =
        !span.start.isBefore(start) && span.start.isBefore(end)

}
