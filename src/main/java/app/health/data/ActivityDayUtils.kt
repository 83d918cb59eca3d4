package app.health.data

import java.time.Duration
import java.time.Instant

object ActivityDayUtils {
    val QUARTER_HOUR: Duration = Duration.ofMinutes(15L)
    val DAY_LENGTH: Duration = Duration.ofHours(24L)

    internal fun addDailySummary(
        intervals: List<SleepInterval>,
        list: ArrayList<SleepBlock>,
        dayStart: Instant,
        dayEnd: Instant,
    ) {
        // This sorted copy orders the overlap sweep and the index list stored in the block.
        val activeIntervals = intervals
            .sortedWith(compareBy<SleepInterval> { it.start })
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one interval.
        val firstBedtime = activeIntervals.first().start
        var sleepStart = firstBedtime
        var durationTime = Duration.ZERO

        // Overlapping intervals are counted once: only the part past the latest end seen so far is added.
        activeIntervals.forEach { interval ->
            if (interval.end.isAfter(sleepStart)) {
                durationTime =
                    durationTime.plus(
                        Duration.between(maxOf(interval.start, sleepStart), interval.end),
                    )
                sleepStart = interval.end
            }
        }

        // Truncated to whole minutes, e.g. 89m59s gives 89.
        val durationMinutes = durationTime.toMinutes().toInt()
        val rowId = activeIntervals.mapTo(
            destination = ArrayList(activeIntervals.size),
            transform = SleepInterval::index,
        )
        // The block spans the given day bounds, not the intervals' own start and end.
        list.add(
            SleepBlock(
                start = dayStart,
                end = dayEnd,
                sourceIndices = rowId,
                coveredMinutes = durationMinutes,
            )
        )
    }

    fun startOfPreviousDay(
        dayStart: Instant,
    ): Instant {
        // Subtracts exactly 24 hours on the instant timeline, whatever the local clock does.
        return dayStart.minus(DAY_LENGTH)
    }
}
