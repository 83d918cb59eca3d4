package app.sleep.ui

import java.time.LocalDate
import java.time.LocalTime

/**
 * Default times for a new sleep entry (the code gives no values: a night runs 23:00 to 07:00,
 * as the sheet's Full night preset; a nap is 30 minutes ending now today, else at 15:00, as the
 * Nap preset).
 */
internal object TimeSlots {
    val nightEnd: LocalTime = LocalTime.of(23, 0)
    val morningStart: LocalTime = LocalTime.of(7, 0)

    /** Start and end of a nap on [date]. */
    fun timeSlotFor(date: LocalDate, today: LocalDate, now: LocalTime): Pair<LocalTime, LocalTime> {
        val end = if (date == today) now else LocalTime.of(15, 0)
        return end.minusMinutes(30) to end
    }
}
