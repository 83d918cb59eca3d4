package app.data.history

import health.WeeklyTrend
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Pure helpers behind the History read path: the 30-day boundary, the Weekly window stats,
 * and the cold-open recent-date batch. Stateless — each caller passes the dates it already read.
 */
object DayStatsUtils {

    /** Whether [date] lies before the 30-day window that ends at [today]. */
    fun isOlderThanThirtyDays(
            date: LocalDate,
            today: LocalDate,
    ): Boolean = date.isBefore(today.minusDays(30))

    /**
     * Weekly's totals-only window: the 7 days through [endDate], oldest first, built from the
     * stored snapshots. A day with no row yet renders as zeros, not a guess.
     */
    fun buildWeekStats(byDate: LinkedHashMap<LocalDate, HistorySnapshot>, endDate: LocalDate): List<WeeklyTrend> =
            (6 downTo 0).map { offset ->
                val day = endDate.minusDays(offset.toLong())
                // With no row for the day, s is null and every field falls back to zero. A stored
                // 450 sleep minutes gives 7.5 hours.
                val s = byDate[day]
                // The label follows the device locale when this runs, so it is display text, not a
                // key.
                WeeklyTrend(
                    day = day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    steps = s?.steps ?: 0,
                    distanceMeters = s?.distanceMeters ?: 0,
                    calories = s?.calories ?: 0,
                    sleepHours = (s?.sleepTotalMin ?: 0) / 60f,
                    hrv = s?.hrvMs ?: 0,
                    deepMinutes = s?.sleepDeepMin ?: 0,
                    remMinutes = s?.sleepRemMin ?: 0,
                    napMinutes = s?.sleepNapMin ?: 0,
                    restingHr = s?.restingHr ?: 0,
                    hydrationMl = s?.hydrationMl ?: 0,
                    floorsClimbed = s?.floors ?: 0,
                    breathingRate = s?.breathingRate ?: 0f,
                    exerciseMinutes = s?.activeMinutes ?: 0,
                )
            }

    /**
     * The cold-open batch of recent closed days to pull in one read, newest first: from the
     * day before yesterday back to the later of the oldest retained day and the day after the
     * newest cached one. Empty when there is nothing to read.
     */
    fun recentDateRange(today: LocalDate, newestCachedDay: LocalDate?): List<LocalDate> {
        val oldestRetained = today.minusDays(30)
        val firstMissing = newestCachedDay?.plusDays(1) ?: oldestRetained
        // Example with today T: no cache gives T-30 through T-2, 29 days; newest cached T-5 gives
        // T-2, T-3, T-4. A newest cached day older than T-31 is clamped up to T-30.
        val start = maxOf(oldestRetained, firstMissing)
        val end = today.minusDays(2)
        // Empty once the cache already holds T-2 or later, since start then lies after end.
        if (end.isBefore(start)) return emptyList()
        return generateSequence(end) { it.minusDays(1) }.takeWhile { !it.isBefore(start) }.toList()
    }
}
