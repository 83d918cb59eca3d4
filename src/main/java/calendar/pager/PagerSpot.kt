package calendar.pager

import java.time.LocalDate

/** A pager position: a period and a date inside it. */
data class PagerSpot(@JvmField val period: Period2, val date: LocalDate)
