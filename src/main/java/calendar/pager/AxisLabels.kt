package calendar.pager

import java.util.Locale

/** Axis labels and counts for the period charts. */
object AxisLabels {
    @JvmField val WEEKDAYS: List<String> = listOf("M", "T", "W", "T", "F", "S", "S")
    @JvmField val WEEK_LABELS: List<String> = WEEKDAYS
    @JvmField val weekTicks: List<String> = WEEKDAYS
    @JvmField val YEAR_LABELS: List<String> = listOf("J", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D")

    /** A number with the locale's grouping, e.g. 12,345. */
    @JvmStatic fun format(value: Int, locale: Locale): String = String.format(locale, "%,d", value)

    /** A count of days or readings, grouped like [format]. */
    @JvmStatic fun countLabel(count: Int, locale: Locale): String = String.format(locale, "%,d", count)

    /** A day of the month as a plain number. */
    @JvmStatic fun dayOfMonth(day: Int, locale: Locale): String = String.format(locale, "%d", day)
}
