/*
 * Sets two LocalTime states for a given date when invoked. Mode 0 takes both values from
 * TimeSlots.timeSlotFor, and any other mode sets a night range. The clock is read at call time, so
 * the result depends on when the lambda runs.
 */
package app.sleep.ui

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import java.time.LocalTime

internal class TimeRangeUpdater(
    val date: LocalDate,
    val state1: MutableState<LocalTime?>,
    val state2: MutableState<LocalTime?>,
    val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        val today = LocalDate.now()
        val now = LocalTime.now()
        when (mode) {
            0 -> {
                val (start, end) = TimeSlots.timeSlotFor(date, today, now)
                state1.value = start
                state2.value = end
            }
            else -> {
                val end = TimeSlots.nightEnd   // 起点固定为 TimeSlots.nightEnd
                val end2 = if (date == today) { // 当日：终点为当前时间前 5 分钟（至少 1 分钟），且不晚于 morningStart 的整点；其他日为 morningStart
                    val nowMin = now.hour * 60 + now.minute
                    val endCapMin = TimeSlots.morningStart.hour * 60
                    val minAllowed = 1
                    // Example: with morningStart at 09:15 and now at 07:30, nowMin is 450, clamped
                    // is 445 and endCapMin is 540, so the end is 07:25. At 00:03 the result is
                    // 00:01.
                    val clamped = (nowMin - 5).coerceAtLeast(minAllowed)
                    val fh = minOf(endCapMin, clamped)
                    LocalTime.of(fh / 60, fh % 60)
                } else TimeSlots.morningStart
                state1.value = end
                state2.value = end2
            }
        }
        return Unit
    }
}
