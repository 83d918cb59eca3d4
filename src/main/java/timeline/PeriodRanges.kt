package timeline

import calendar.pager.Period2
import calendar.pager.RangeWindow
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * How many pages of this period lie between the one holding [earliest] and today's (weeks start
 * on Monday); 0 with no earliest date or one after today.
 */
fun Period2.periodsSince(earliest: LocalDate?, today: LocalDate): Int {
    if (earliest == null) return 0
    val between = when (this) {
        Period2.DAY, Period2.NIGHT -> ChronoUnit.DAYS.between(earliest, today)
        Period2.WEEK -> ChronoUnit.WEEKS.between(
            earliest.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
            today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
        )
        Period2.MONTH -> ChronoUnit.MONTHS.between(YearMonth.from(earliest), YearMonth.from(today))
        Period2.YEAR -> (today.year - earliest.year).toLong()
    }
    return between.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
}

/**
 * The page [offset] periods before today's: its first and last day and its label ("This week",
 * "This month", ... for the current page, else the dates in [locale]).
 */
fun Period2.rangeFor(offset: Int, today: LocalDate, locale: Locale): RangeWindow {
    val back = offset.toLong()
    val start: LocalDate
    val end: LocalDate
    val label: String
    when (this) {
        Period2.DAY, Period2.NIGHT -> {
            start = today.minusDays(back)
            end = start
            label = if (offset == 0) "Today" else start.format(DateTimeFormatter.ofPattern("EEE, MMM d", locale))
        }
        Period2.WEEK -> {
            start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(back)
            end = start.plusDays(6L)
            val day = DateTimeFormatter.ofPattern("MMM d", locale)
            label = if (offset == 0) "This week" else "${start.format(day)} – ${end.format(day)}"
        }
        Period2.MONTH -> {
            val month = YearMonth.from(today).minusMonths(back)
            start = month.atDay(1)
            end = month.atEndOfMonth()
            label = if (offset == 0) "This month" else start.format(DateTimeFormatter.ofPattern("MMMM yyyy", locale))
        }
        Period2.YEAR -> {
            start = LocalDate.of(today.year - offset, 1, 1)
            end = LocalDate.of(today.year - offset, 12, 31)
            label = if (offset == 0) "This year" else start.year.toString()
        }
    }
    return RangeWindow(this, start, end, label, offset == 0)
}
