package app.browse

import java.time.format.DateTimeFormatter

/** Shared date formatters; fields, so Java reads `DateRangeFormats.FORMATTER`. */
object DateRangeFormats {
    /** Short day label, e.g. "Mar 3". */
    @JvmField val FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d")
    @JvmField val dateFormatter: DateTimeFormatter = FORMATTER
    /** Day header above the day's cards, e.g. "Monday, March 3"; callers set the locale. */
    @JvmField val dayHeader: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d")
    /** Full date, e.g. "March 3, 2025". */
    @JvmField val longDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")
}
