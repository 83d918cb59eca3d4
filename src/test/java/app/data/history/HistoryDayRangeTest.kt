/*
 * Pins down the date arithmetic of the history batches against a fixed today: which past days a
 * batch covers, in what order, and when a day counts as closed. DayStatsUtils.recentDateRange
 * lists days newest first, starting from the day before yesterday.
 * HistoryTimeMath.recentDateRangeExcludingToday lists them oldest first, through yesterday. A
 * day's cutoff falls six hours after the midnight that ends it.
 */
package app.data.history

import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HistoryDayRangeTest {
    private val today = LocalDate.of(2026, 3, 31)

    @Test
    fun backfillBatchRunsFromTheNewestCachedDayToTheDayBeforeYesterday() {
        val none = DayStatsUtils.recentDateRange(today, null)
        // With no cached day the batch covers 29 days, from two days back to thirty days back.
        assertEquals(29, none.size)
        assertEquals(today.minusDays(2), none.first())
        assertEquals(today.minusDays(30), none.last())
        assertEquals(listOf(today.minusDays(2), today.minusDays(3), today.minusDays(4)),
            DayStatsUtils.recentDateRange(today, today.minusDays(5)))
        assertEquals(emptyList<LocalDate>(), DayStatsUtils.recentDateRange(today, today.minusDays(2)))
        // A cached day older than the window is capped, so the batch still ends thirty days back.
        assertEquals(today.minusDays(30), DayStatsUtils.recentDateRange(today, today.minusDays(60)).last())
    }

    @Test
    fun recentBatchExcludingTodayIsOldestFirstThroughYesterday() {
        assertEquals(listOf(today.minusDays(2), today.minusDays(1)),
            HistoryTimeMath.recentDateRangeExcludingToday(today, null))
        // A last stored day ten days back leaves nine days: nine back through yesterday.
        assertEquals(9, HistoryTimeMath.recentDateRangeExcludingToday(today, today.minusDays(10)).size)
        assertEquals(emptyList<LocalDate>(), HistoryTimeMath.recentDateRangeExcludingToday(today, today.minusDays(1)))
    }

    @Test
    fun aDayClosesSixHoursAfterItsMidnight() {
        val day = today.minusDays(3)
        val cutoff = HistoryTimeMath.dayCutoffInstant(day, ZoneOffset.UTC)
        assertEquals(day.plusDays(1).atTime(6, 0).toInstant(ZoneOffset.UTC), cutoff)
        // A reading one millisecond before the cutoff is still recent, one at the cutoff is not,
        // and a day 31 back lies outside the window.
        assertTrue(HistoryTimeMath.isRecentReading(day, cutoff.toEpochMilli() - 1, today, ZoneOffset.UTC))
        assertFalse(HistoryTimeMath.isRecentReading(day, cutoff.toEpochMilli(), today, ZoneOffset.UTC))
        assertFalse(HistoryTimeMath.isRecentReading(today.minusDays(31), 0, today, ZoneOffset.UTC))
    }
}
