/*
 * Plans which date chunks to fetch from known up to a cutoff 15 days before today, skipping a
 * window from start to end that is already covered. planRange settles the disabled case and the
 * cases with nothing to chunk first. It then builds chunks with buildRanges, which walks backward,
 * or with an inline forward walk. Finally it passes them through mergeAdjacent, which also sorts
 * them by start.
 */
package app.data.history

import java.time.LocalDate

internal object DateRangePlanner {
    fun planRange(
        known: LocalDate?,
        today: LocalDate,
        enabled: Boolean,
        rawStart: LocalDate?,
        rawEnd: LocalDate?,
        step: Int,
    ): Plan {
        if (!enabled) return Plan(false)
        if (known == null) return Plan(true)
        // Ranges are planned only up to 15 days before today
        val activeThreshold = today.minusDays(15)
        if (known.isAfter(activeThreshold)) return Plan(true)

        // known is on or before activeThreshold here, so the coerceIn bounds are in order;
        // coerceIn throws when its bounds are reversed.
        val start = rawStart?.coerceIn(known, activeThreshold)
        val end = rawEnd?.coerceIn(known, activeThreshold)
        // When rawStart or rawEnd is null, or the clamped start is after end, the whole span from
        // known to activeThreshold is chunked. Otherwise only the days after end and the days
        // before start are chunked.
        val fetchRanges =
            if (start == null || end == null || start.isAfter(end)) {
                buildRanges(known, activeThreshold, step)
            } else {
                val ranges = ArrayList<Segment>()
                // Example with step 3, end on the 5th and activeThreshold on the 12th: the chunks
                // are 6..8, 9..11 and 12..12.
                if (end.isBefore(activeThreshold)) {
                    var next = end.plusDays(1L)
                    if (!next.isAfter(activeThreshold)) {
                        val chunkDays = step.coerceAtLeast(1).toLong()
                        val forwardRanges = buildList {
                            while (!next.isAfter(activeThreshold)) {
                                val chunkEnd = minOf(activeThreshold, next.plusDays(chunkDays - 1L))
                                add(Segment(next, chunkEnd))
                                if (chunkEnd == activeThreshold) break
                                next = chunkEnd.plusDays(1L)
                            }
                        }
                        ranges.addAll(forwardRanges)
                    }
                }
                if (known.isBefore(start)) {
                    val backwardEnd = start.minusDays(1L)
                    ranges.addAll(buildRanges(known, backwardEnd, step))
                }
                ranges
            }
        // The second Plan argument is true only when merging joined no ranges.
        val mergedFetchRanges = mergeAdjacent(fetchRanges, minGapDays = 1)
        return Plan(
            mergedFetchRanges,
            mergedFetchRanges.size == fetchRanges.size,
            start,
            end,
        )
    }

    /**
     * Chunks walk backward from through, newest first, and a step below 1 counts as 1. Example:
     * start on the 1st, through the 10th and step 4 give 7..10, 3..6 and 1..2.
     */
    fun buildRanges(start: LocalDate, through: LocalDate, step: Int): List<Segment> {
        if (start.isAfter(through)) return emptyList()
        val chunkDays = step.coerceAtLeast(1).toLong()
        val ranges = ArrayList<Segment>()
        var chunkEnd = through
        while (!chunkEnd.isBefore(start)) {
            val chunkStart = maxOf(start, chunkEnd.minusDays(chunkDays - 1L))
            ranges.add(Segment(chunkStart, chunkEnd))
            if (chunkStart == start) break
            chunkEnd = chunkStart.minusDays(1L)
        }
        return ranges
    }

    // Sorts the ranges and joins those that start less than minGapDays after the previous end, so
    // with minGapDays = 1 only overlapping ranges join and back-to-back chunks stay apart.
    fun mergeAdjacent(ranges: List<Segment>, minGapDays: Long): List<Segment> {
        val merged = ArrayList<Segment>()
        for (range in ranges.sortedBy { it.start }) {
            val last = merged.lastOrNull()
            if (last != null && range.start.isBefore(last.end.plusDays(minGapDays))) {
                merged[merged.size - 1] = Segment(last.start, maxOf(last.end, range.end))
            } else {
                merged.add(range)
            }
        }
        return merged
    }
}
