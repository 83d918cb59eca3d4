package paging

import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangeWindow
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/** Period-window math of the reversed pagers: page 0 is the period holding today. */
object PagerRanges {

    /** The window [page] periods before the one holding [today], with its label. */
    fun windowFor(period: Period2, page: Int, today: LocalDate, locale: Locale): RangeWindow {
        val n = page.toLong()
        return when (period) {
            Period2.DAY, Period2.NIGHT -> {
                val day = today.minusDays(n)
                val label = when (page) {
                    0 -> if (period == Period2.NIGHT) "Last night" else "Today"
                    1 -> "Yesterday"
                    else -> day.format(DateTimeFormatter.ofPattern("EEE, MMM d", locale))
                }
                RangeWindow(period, day, day, label, page == 0)
            }
            Period2.WEEK -> {
                val start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(n)
                val end = start.plusDays(6)
                val format = DateTimeFormatter.ofPattern("MMM d", locale)
                RangeWindow(period, start, end, if (page == 0) "This week" else start.format(format) + " – " + end.format(format), page == 0)
            }
            Period2.MONTH -> {
                val month = YearMonth.from(today).minusMonths(n)
                RangeWindow(period, month.atDay(1), month.atEndOfMonth(), month.format(DateTimeFormatter.ofPattern("MMMM yyyy", locale)), page == 0)
            }
            Period2.YEAR -> {
                val y = today.year - page
                RangeWindow(period, LocalDate.of(y, 1, 1), LocalDate.of(y, 12, 31), y.toString(), page == 0)
            }
        }
    }

    /** Whole periods from [from] to [to]: days, weeks (Monday to Monday), calendar months or years. */
    fun periodsBetween(period: Period2, from: LocalDate, to: LocalDate): Int = when (period) {
        Period2.DAY, Period2.NIGHT -> ChronoUnit.DAYS.between(from, to)
        Period2.WEEK -> ChronoUnit.WEEKS.between(
            from.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
            to.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
        )
        Period2.MONTH -> ChronoUnit.MONTHS.between(YearMonth.from(from), YearMonth.from(to))
        Period2.YEAR -> (to.year - from.year).toLong()
    }.toInt()

    /**
     * The spot of bar [index] of [window] in [unit]: a year's bars are months, any other window's
     * bars are days (taken as that day's week or night when [unit] says so). A month's spot is
     * its last day that has begun. Null for a bar that lies after [today].
     */
    fun spotAt(window: RangeWindow, index: Int, unit: Period2, today: LocalDate): PagerSpot? {
        val date = if (window.period == Period2.YEAR) {
            val month = YearMonth.of(window.start.year, index + 1)
            if (month.atDay(1).isAfter(today)) return null
            minOf(month.atEndOfMonth(), today)
        } else {
            window.start.plusDays(index.toLong()).takeUnless { it.isAfter(today) || it.isAfter(window.end) } ?: return null
        }
        return PagerSpot(unit, date)
    }

    /** True when [date] lies between the [earliest] recorded day and [today] (both included). */
    fun isSelectable(date: LocalDate, earliest: LocalDate?, today: LocalDate): Boolean =
        !date.isAfter(today) && (earliest == null || !date.isBefore(earliest))
}
