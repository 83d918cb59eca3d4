package app.util

import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangeWindow
import paging.PagerRanges
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

/** The pager window helpers under the names the page builders call them (see [PagerRanges]). */
object AppUtils {

    /** How many bars of [window] have begun by [today]: months of a year, else days. */
    fun getWindowLength(window: RangeWindow, today: LocalDate): Int {
        val end = minOf(window.end, today)
        if (end.isBefore(window.start)) return 0
        return if (window.period == Period2.YEAR) end.monthValue - window.start.monthValue + 1
        else ChronoUnit.DAYS.between(window.start, end).toInt() + 1
    }

    /** [PagerRanges.windowFor]. */
    fun createWindow(period: Period2, page: Int, today: LocalDate, locale: Locale): RangeWindow =
        PagerRanges.windowFor(period, page, today, locale)

    /** [PagerRanges.spotAt]. */
    fun windowAt(window: RangeWindow, index: Int, unit: Period2, today: LocalDate): PagerSpot? =
        PagerRanges.spotAt(window, index, unit, today)

    /** [PagerRanges.isSelectable]. */
    fun isDateInRange(date: LocalDate, earliest: LocalDate?, today: LocalDate): Boolean =
        PagerRanges.isSelectable(date, earliest, today)
}
