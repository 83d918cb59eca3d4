package app.health.data

import app.data.history.HistorySnapshot
import java.time.LocalDate

/** A range read: its rows and the date through which it covers. */
data class RangeRead(val rows: ArrayList<HistorySnapshot>, val coveredThrough: LocalDate)
