package app.trends

import java.time.LocalDate

/**
 * A window of days, inclusive both ends.
 */
data class DateWindow(val start: LocalDate, val end: LocalDate) {
	/**
	 * Start and end themselves count as inside. If start is after end, no date is inside.
	 */
	operator fun contains(date: LocalDate): Boolean = !date.isBefore(start) && !date.isAfter(end)
}
