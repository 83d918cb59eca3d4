package calendar.pager

import java.time.LocalDate

/** One window the range pager shows: its span, its page label, whether it's the live one. */
data class RangeWindow(
    val period: Period2,
    @JvmField val start: LocalDate,
    val end: LocalDate,
    val label: String,
    val isCurrent: Boolean,
)
