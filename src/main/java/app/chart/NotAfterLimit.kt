package app.chart

import calendar.pager.RangeWindow
import java.time.LocalDate

// Accepts a date that does not lie after the end of [limit]; both variants behave alike.

class NotAfterLimit(
    @JvmField val limit: RangeWindow,
    @JvmField val variant: Int,
) : Function1<LocalDate, Boolean> {

    override fun invoke(date: LocalDate): Boolean = when (variant) {
        // A date equal to limit.end is accepted; only later dates are rejected.
        0 -> !date.isAfter(limit.end)
        else -> !date.isAfter(limit.end)
    }
}
