/*
 * Feeds TrendsBuilder.build synthetic daily rows with only steps and resting heart rate set, and
 * checks how it sorts each metric into moved rows, steady chips, usual bands and thin rows. With
 * forty days, a metric whose last week leaves its usual range is moved, carrying the current and
 * previous week means, and a flat metric is steady. With five days every metric is thin for lack
 * of history.
 */
package app.trends

import app.data.history.HistorySnapshot
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TrendsBuilderTest {
    private val today = LocalDate.of(2026, 3, 31)

    private fun day(daysAgo: Int, steps: Int, restingHr: Int) = HistorySnapshot(
        today.minusDays(daysAgo.toLong()), Instant.EPOCH, null, steps, null, null, null, null, restingHr,
        null, null, null, null, null, null, null, null,
    )

    @Test
    fun aMetricOutsideItsToleranceMovesAndASteadyOneIsAChip() {
        // 40 days: steps around 8000 until the last week, which walks 12000; resting heart rate stays 60.
        val rows = (0 until 40).map { ago -> day(ago, if (ago < 7) 12_000 else 8_000 + (ago % 5) * 100, 60) }
        val page = TrendsBuilder.build(rows, emptyList(), TrendPeriod.WEEK, today, false)

        val moved = page.moved.map { it as MovedRow }
        assertEquals(listOf(Metric.STEPS), moved.map { it.metric })
        assertEquals(12_000f, moved.single().current, 0.1f)
        // The week before: days 7..13 ago, 8000 plus 200, 300, 400, 0, 100, 200, 300.
        assertEquals(8_000f + 1_500f / 7, moved.single().previous, 0.1f)
        assertEquals(listOf(Metric.RESTING_HR), page.steady.map { (it as SteadyChip).metric })

        val band = page.usual.map { it as UsualRow }.single { it.metric == Metric.STEPS }.band
        // The 5th and 95th percentiles fall at the two ends of the 8000 to 8400 cycle.
        assertEquals(8_000f, band.p05, 1f)
        assertEquals(8_400f, band.p95, 1f)
        // The horizon counts all 40 rows held.
        assertEquals(40, page.horizon.daysHeld)
    }

    @Test
    fun withAFewDaysEveryMetricIsThinForLackOfHistory() {
        val page = TrendsBuilder.build((0 until 5).map { day(it, 9_000, 58) }, emptyList(), TrendPeriod.WEEK, today, false)
        // Five days fill no section except thin.
        assertTrue(page.usual.isEmpty() && page.moved.isEmpty() && page.steady.isEmpty())
        val reasons = page.thin.map { it as ThinRow }.associate { it.metric to it.reason }
        assertEquals(setOf(Metric.STEPS, Metric.RESTING_HR), reasons.keys)
        assertTrue(reasons.values.all { it is NotEnoughHistory })
    }
}
