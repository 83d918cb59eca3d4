package app.calendar

import calendar.pager.RangeStat
import java.util.Locale

/** One stat cell (value, unit, label, note): the callers' name for [RangeStat]. */
typealias MetricItem = RangeStat

/** A count with the locale's grouping, e.g. 1,204. */
fun formatCount(count: Int, locale: Locale): String = String.format(locale, "%,d", count)
