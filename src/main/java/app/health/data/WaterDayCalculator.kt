package app.health.data

import java.time.Duration
import java.time.Instant

/**
 * Builds a [WaterDay] from raw water records — total ml for the given
 * window plus a sorted list of included + excluded entries. Pure
 * transform; the caller supplies the raw records and the exclusion set.
 */
internal object WaterDayCalculator {

    /**
     * This window governs auto-exclusion only; the dedup matches exact start and volume.
     */
    private val DEDUP_WINDOW = Duration.ofMinutes(5)

    fun buildWaterDay(
        records: List<WaterRecord>,
        date: Instant,
        nextDay: Instant,
        excludedOrigins: Set<String>,
        autoExcludeThreshold: Int,
        ownPackageName: String,
    ): WaterDay {
        // Measured from the day start, not from each record. With date at 00:00, only starts
        // before 00:05 qualify.
        val dedupWindow = date.plus(DEDUP_WINDOW)
        // Keep only records that start inside [date, nextDay).
        val inWindow = records.filter { r -> !r.start.isBefore(date) && r.start.isBefore(nextDay) }

        // Cross-source dedup: records sharing the same (start, volumeMl)
        // collapse into one, keeping a row whose origin is not excluded when there
        // is one, then the alphabetically-smallest originPackage. Same-time records
        // with different volumes stay.
        val dedupedRows: List<WaterRecord> = inWindow
            .groupBy { r -> Pair(r.start, r.ml) }
            .map { (_, group) ->
                group.minWith(compareBy<WaterRecord>({ it.originPkg in excludedOrigins }, { it.originPkg }))
            }

        // Records from other apps at or above the threshold that start within
        // the first minutes of the window are excluded automatically.
        val allRecords = dedupedRows.map { r ->
            val isFromOtherApp = autoExcludeThreshold > 0 &&
                r.originPkg != ownPackageName &&
                r.ml >= autoExcludeThreshold &&
                r.start.isBefore(dedupWindow)
            // A threshold of 0 or less turns auto-exclusion off. Records from ownPackageName are
            // never auto-excluded.
            WaterDayEntry(
                start = r.start,
                ml = r.ml,
                originPkg = r.originPkg,
                excluded = r.originPkg in excludedOrigins,
                autoExcluded = isFromOtherApp,
            )
        }.sortedBy { it.start }
        // Exclusion is checked on the row kept after dedup. That row's origin is excluded only when
        // every duplicate's origin is excluded.
        val totalMl = allRecords
            .filter { !it.excluded && !it.autoExcluded }
            .sumOf { it.ml }
        return WaterDay(
            totalMl, 
            allRecords,
        )
    }
}
