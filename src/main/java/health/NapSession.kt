/*
 * A single nap whose duration is stored separately from its times.
 */
package health

import java.time.LocalTime

data class NapSession(
    val startTime: LocalTime,
    val endTime: LocalTime,
    private val durationMinutes: Int
) {
    fun getDurationMinutes(): Int = durationMinutes
}
