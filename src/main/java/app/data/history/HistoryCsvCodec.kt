/*
 * Writes history snapshots as tab-separated text under a version line and a column header, and
 * reads such text back. format sorts the snapshots by date and writes 23 columns per row, leaving
 * null values empty. parse checks the version line, skips the header and converts each row by
 * column position. It counts rows it cannot convert rather than failing. The number helpers turn
 * an empty field into null and throw on anything else they cannot read, which sends that row to
 * the skipped count.
 */
package app.data.history

import java.time.Instant
import java.time.LocalDate
import java.util.Locale

internal object HistoryCsvCodec {
    /**
     * Matches only a whole line, capturing the version digits as group 1. parse trims each line
     * before matching, so surrounding spaces do not matter.
     */
    private val HISTORY_VERSION_PATTERN = Regex("^jalbetec-history v(\\d+)$")

    fun format(snapshots: List<HistorySnapshot>): String {
        val out = StringBuilder("jalbetec-history v2\ndate\trecorded_at\tsource_pkg\torigin_count\tsteps\tsteps_unfiltered\tdistance_m\tcalories\tactive_calories\texercise_min\tfloors\tresting_hr\thrv_ms\tsleep_total_min\tsleep_deep_min\tsleep_rem_min\tsleep_light_min\tsleep_awake_min\tsleep_nap_min\thydration_ml\tweight_kg\tbreathing_rate_brpm\tbasal_calories")
        // Rows are written in ascending date order whatever the input order. Equal dates keep
        // their input order, because sortedBy is stable.
        snapshots.sortedBy { it.date }.forEach { s ->
            out.append('\n')
            // Columns follow the header, with activeMinutes filling exercise_min. Weight and
            // breathing rate use Locale.US with one decimal (70.04 becomes 70.0), so the separator
            // is always a dot, as parseFloatOrNull requires.
            out.append(
                listOf(
                    s.date.toString(),
                    s.recordedAt.toEpochMilli().toString(),
                    s.sourcePkg ?: "",
                    toStringOrEmpty(s.originCount),
                    toStringOrEmpty(s.steps),
                    toStringOrEmpty(s.stepsUnfiltered),
                    toStringOrEmpty(s.distanceMeters),
                    toStringOrEmpty(s.calories),
                    toStringOrEmpty(s.activeCalories),
                    toStringOrEmpty(s.activeMinutes),
                    toStringOrEmpty(s.floors),
                    toStringOrEmpty(s.restingHr),
                    toStringOrEmpty(s.hrvMs),
                    toStringOrEmpty(s.sleepTotalMin),
                    toStringOrEmpty(s.sleepDeepMin),
                    toStringOrEmpty(s.sleepRemMin),
                    toStringOrEmpty(s.sleepLightMin),
                    toStringOrEmpty(s.sleepAwakeMin),
                    toStringOrEmpty(s.sleepNapMin),
                    toStringOrEmpty(s.hydrationMl),
                    s.weightKg?.let { String.format(Locale.US, "%.1f", it) } ?: "",
                    s.breathingRate?.let { String.format(Locale.US, "%.1f", it) } ?: "",
                    toStringOrEmpty(s.basalCalories),
                ).joinToString("\t")
            )
        }
        return out.toString()
    }

    private fun toStringOrEmpty(v: Int?): String {
        return v?.toString() ?: ""
    }

    /**
     * Returns NewerVersionResult above version 2 and OkRows for any version up to 2. Returns
     * EmptyResult for empty text, an unmatched first line, or a version too large for Int.
     */
    fun parse(text: String): HistoryParseResult {
        var csv: String = text
        // Drop a leading byte order mark.
        if (csv.startsWith("\ufeff")) {
            csv = csv.substring(1)
        }
        // Trimming also strips trailing tabs. Columns lost this way are absent from cols, and
        // getOrNull turns them into null, the same as an empty field.
        val lines = csv.lineSequence().map { it.trim() }
        val iterator = lines.iterator()
        if (iterator.hasNext()) {
            val firstLine = iterator.next()
            val match = HISTORY_VERSION_PATTERN.matchEntire(firstLine)
            if (match != null) {
                val version = match.groupValues[1].toIntOrNull()
                if (version != null) {
                    if (version > 2) {
                        return NewerVersionResult(version)
                    }
                    val rows = ArrayList<HistorySnapshot>()
                    var skipped = 0
                    // Skip the column header line.
                    if (iterator.hasNext()) {
                        // The header is skipped without being checked, so columns are read purely
                        // by position.
                        iterator.next()
                    }
                    iterator.forEachRemaining { line ->
                        val cols = line.split('\t')
                        val intAt = { index: Int -> cols.getOrNull(index)?.let { parseIntOrNull(it) } }
                        val floatAt = { index: Int -> cols.getOrNull(index)?.let { parseFloatOrNull(it) } }
                        try {
                            // Any exception in this block drops just this row. A blank line, such
                            // as the one after a trailing newline, fails LocalDate.parse and is
                            // counted as skipped.
                            val date = LocalDate.parse(cols[0])
                            // A missing or non-numeric recorded_at becomes epoch 0 rather than
                            // skipping the row.
                            val recordedAt = cols.getOrNull(1)?.toLongOrNull()
                            // An empty column gives an empty string, and only an absent column
                            // gives null.
                            val sourcePkg = cols.getOrNull(2)?.trim()
                            rows.add(HistorySnapshot(date, Instant.ofEpochMilli(recordedAt ?: 0L), sourcePkg, intAt(3), intAt(4), intAt(5), intAt(6), intAt(7), intAt(8), intAt(9), intAt(10), intAt(11), intAt(12), intAt(13), intAt(14), intAt(15), intAt(16), intAt(17), intAt(18), intAt(19), floatAt(20), floatAt(21), intAt(22)))
                        } catch (e: Exception) {
                            skipped++
                        }
                    }
                    return OkRows(skipped, rows)
                }
            }
        }
        return EmptyResult.INSTANCE
    }

    fun parseFloatOrNull(raw: String): Float? {
        if (raw.length == 0) {
            return null
        } else {
            // "-0.5" and "36" pass. "36,5", "+1", ".5" and "1e3" fail, so require throws.
            val plainDecimal = Regex("-?\\d+(\\.\\d+)?")
            require(plainDecimal.matches(raw)) { "not a plain decimal: $raw" }
            return raw.toFloat()
        }
    }

    fun parseIntOrNull(raw: String): Int? {
        if (raw.length == 0) {
            return null
        } else {
            // Throws NumberFormatException for text such as "12.0" or a value beyond Int range,
            // which makes parse skip the row.
            return raw.toInt()
        }
    }
}
