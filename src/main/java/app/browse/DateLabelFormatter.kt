/*
 * Turns an integer offset into a window label: each call reads the current time-of-day period,
 * builds a window from it with the offset, the fixed date and the locale, and returns that
 * window's label, whatever the variant is.
 */
package app.browse

import app.util.AppUtils
import calendar.pager.Period2
import java.time.LocalDate
import java.util.Locale

internal class DateLabelFormatter(val date: LocalDate, val locale: Locale?, val timeOfDayState: R.Y_2<Period2>, val variant: Int) : Q2.c_2 {
    override operator fun invoke(offset: Any?): Any? {
        // The offset must arrive as an Int or the cast throws, and locale must be non-null or the
        // !! below throws.
        val index: Int = offset as Int
        when (variant) {
            0 -> {
                return AppUtils.createWindow(timeOfDayState.value, index, date, locale!!).label
            }
            1 -> {
                return AppUtils.createWindow(timeOfDayState.value, index, date, locale!!).label
            }
            2 -> {
                return AppUtils.createWindow(timeOfDayState.value, index, date, locale!!).label
            }
            3 -> {
                return AppUtils.createWindow(timeOfDayState.value, index, date, locale!!).label
            }
            else -> {
                return AppUtils.createWindow(timeOfDayState.value, index, date, locale!!).label
            }
        }
    }
}
