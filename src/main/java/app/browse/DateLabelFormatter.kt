package app.browse

import app.util.AppUtils
import calendar.pager.Period2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every variant builds the label the same way: a window from the current period, offset, date and
 * locale, taking its label.
 */
internal class DateLabelFormatter(val date: LocalDate, val locale: Locale?, val timeOfDayState: R.Y_2<Period2>, val variant: Int) : Q2.c_2 {
    override operator fun invoke(offset: Any?): Any? {
        val date: LocalDate = date
        val locale: Locale? = locale
        val timeOfDayState: R.T0_2<Period2> = timeOfDayState
        val variant: Int = variant
        // offset must be an Int; a null or other type throws here.
        val index: Int = offset as Int
        when (variant) {
            0 -> {
                // The period is read on each call, so labels follow the current state. A null
                // locale throws.
                val timeOfDay: Period2 = timeOfDayState.value
                return AppUtils.createWindow(timeOfDay, index, date, locale!!).label
            }
            1 -> {
                val formatter: DateTimeFormatter = DateFormats.dateFormatter
                val timeOfDay1: Period2 = timeOfDayState.value
                return AppUtils.createWindow(timeOfDay1, index, date, locale!!).label
            }
            2 -> {
                val timeOfDay2: Period2 = timeOfDayState.value
                return AppUtils.createWindow(timeOfDay2, index, date, locale!!).label
            }
            3 -> {
                val timeOfDay3: Period2 = timeOfDayState.value
                return AppUtils.createWindow(timeOfDay3, index, date, locale!!).label
            }
            else -> {
                val timeOfDay4: Period2 = timeOfDayState.value
                return AppUtils.createWindow(timeOfDay4, index, date, locale!!).label
            }
        }
    }
}
