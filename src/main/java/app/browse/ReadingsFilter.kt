package app.browse

import app.health.data.BpReading
import app.reading.HistoryRange
import app.reading.ReadingComparator
import java.time.LocalDate
import java.time.YearMonth

/**
 * The readings the list shows for [range], as the readings card filters them: none after
 * [today], in ReadingComparator(1) order; RECENT keeps the first ten, THIS_MONTH today's month.
 */
internal fun readingsFor(readings: List<BpReading>, range: HistoryRange, today: LocalDate): List<BpReading> {
    val sorted = readings
        .filter { !it.time.toLocalDate().isAfter(today) }
        .sortedWith(ReadingComparator(1))
    return when (range) {
        HistoryRange.ALL -> sorted
        HistoryRange.RECENT -> sorted.take(10)
        HistoryRange.THIS_MONTH -> sorted.filter { YearMonth.from(it.time) == YearMonth.from(today) }
    }
}
