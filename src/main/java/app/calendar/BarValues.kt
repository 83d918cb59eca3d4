package app.calendar

import calendar.pager.Bar
import calendar.pager.ValueBar

/** The recorded values of [bars] (their [ValueBar]s), in order; the chart scales to their maximum. */
fun filterIntegers(bars: List<Bar>): List<Int> = bars.filterIsInstance<ValueBar>().map { it.value }
