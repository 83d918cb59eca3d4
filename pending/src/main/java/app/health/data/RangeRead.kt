package app.health.data

import java.time.LocalDate

/** A range read: its rows and the date through which it covers. */
data class RangeRead(val rows: ArrayList<MetricSnapshot>, val coveredThrough: LocalDate)
