package calendar.pager

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/** Jump-to-date history plus the single request that is in flight. */
data class JumpState(
    val stack: List<PagerSpot> = emptyList(),
    @JvmField val pending: PagerSpot? = null,
    val nonce: Int = 0,
) {
    /** Pop the newest history entry as the pending target; null when there is nothing to return to. */
    fun pop(): JumpState? {
        val target = stack.lastOrNull() ?: return null
        // The nonce bump makes a repeated jump to the same target a distinct request.
        return JumpState(stack = stack.dropLast(1), pending = target, nonce = nonce + 1)
    }

    /** Drop the pending request, keeping the history. */
    fun withoutPending(): JumpState = copy(pending = null)

    /** Record [from] in the history, keeping the newest 16 entries, and switch to [to]. */
    fun pushTo(from: PagerSpot, to: PagerSpot): JumpState {
        // With 16 entries already, adding one drops the oldest entry.
        val newStack = (stack + from).takeLast(16)
        return JumpState(stack = newStack, pending = to, nonce = nonce + 1)
    }

    /** How many periods the pending spot lies before [today] in [period]: days for day/night,
     * weeks between the weeks' Mondays, calendar months, or year numbers. Clamped at zero;
     * null when nothing of [period] is pending or the result is not below [pageCount]. */
    fun periodsSince(period: Period2, today: LocalDate, pageCount: Int): Int? {
        val target = pending?.takeIf { it.period == period } ?: return null
        val date = target.date
        val between = when (period) {
            Period2.DAY, Period2.NIGHT -> ChronoUnit.DAYS.between(date, today)
            // Both sides snap to Monday, so Sunday to the following Monday counts as one week.
            Period2.WEEK -> ChronoUnit.WEEKS.between(
                date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
                today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
            )
            Period2.MONTH -> ChronoUnit.MONTHS.between(YearMonth.from(date), YearMonth.from(today))
            Period2.YEAR -> (today.year - date.year).toLong()
        }
        // A pending date after today clamps to 0; the upper bound keeps the count within Int
        // range.
        val periods = between.coerceIn(0L, 2147483646L).toInt()
        // With pageCount 12, 11 periods is a valid page and 12 gives null.
        return if (periods <= pageCount - 1) periods else null
    }
}
