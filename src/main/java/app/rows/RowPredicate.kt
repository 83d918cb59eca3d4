package app.rows

import app.data.history.HistorySnapshot
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * The history rows of the usual-steps band (FlowCollector.loadRows): those of [dayOfWeek] in the
 * 90 days before [day], the day itself left out. [kind] is the branch of the merged lambda class;
 * the app builds only kind 3.
 */
class RowPredicate(private val dayOfWeek: DayOfWeek, private val kind: Int, private val day: LocalDate) : (HistorySnapshot) -> Boolean {
    override fun invoke(row: HistorySnapshot): Boolean =
        row.date.dayOfWeek == dayOfWeek && row.date != day && !row.date.isBefore(day.minusDays(90L)) && !row.date.isAfter(day)
}
