package app.data.history

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Pure date/time math behind day freezing and the recent-day cache range. Stateless: every
 * caller hands in the dates and zone it already took, so this type reads no clock.
 */
object HistoryTimeMath {

    /** How far past the next local midnight a day's cutoff lies. */
    val dayBoundaryOffset: Duration = Duration.ofHours(6)

    /** The instant [date] closes: the next local midnight plus [dayBoundaryOffset]. */
    fun dayCutoffInstant(date: LocalDate, zone: ZoneId): Instant =
            date
                    .plusDays(1)
                    .atStartOfDay(zone)
                    .toInstant()
                    .plus(dayBoundaryOffset)

    /**
     * Whether [date] lies within the 30-day window ending at [today] and its snapshot, read at
     * [readAtMillis], was taken before the day closed at [dayCutoffInstant].
     */
    fun isRecentReading(date: LocalDate, readAtMillis: Long, today: LocalDate, zone: ZoneId): Boolean =
            !date.isBefore(today.minusDays(30)) &&
                    Instant.ofEpochMilli(readAtMillis).isBefore(dayCutoffInstant(date, zone))

    /**
     * The cold-open batch of recent days to pull in one read, oldest first: from the later of
     * the oldest retained day and the day after the newest cached one (the day before
     * yesterday when none is cached), through yesterday. Empty when there is nothing to read.
     */
    fun recentDateRangeExcludingToday(today: LocalDate, newestCachedDay: LocalDate?): List<LocalDate> {
        val oldestRetained = today.minusDays(30)
        // With no cache, the batch is just the day before yesterday and yesterday, not the whole
        // retained window.
        val firstMissing = newestCachedDay?.plusDays(1) ?: today.minusDays(2)
        val start = maxOf(oldestRetained, firstMissing)
        val end = today.minusDays(1)
        if (end.isBefore(start)) return emptyList()
        // Oldest first, and it runs through yesterday, unlike DayStatsUtils.recentDateRange.
        // Example with today T: newest cached T-10 gives T-9 through T-1, nine days. Cached T-1 or
        // later gives an empty list.
        return generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.toList()
    }
}
