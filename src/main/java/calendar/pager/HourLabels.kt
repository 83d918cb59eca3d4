package calendar.pager

import java.util.Locale

/** Hour labels of the day and night charts. */
object HourLabels {
    /** A 12-hour clock hour as a plain number; the caller adds am/pm. */
    @JvmStatic fun format(hour: Int, locale: Locale): String = String.format(locale, "%d", hour)
}
