/*
 * Holds one blood-pressure reading: time, systolic and diastolic values, integer position and
 * location codes, plus an optional client record id.
 */
package app.health.data

import java.time.LocalDateTime

data class BpReading(
    @JvmField val time: LocalDateTime,
    @JvmField val systolic: Int,
    @JvmField val diastolic: Int,
    @JvmField val bodyPosition: Int,
    @JvmField val measurementLocation: Int,
    val clientRecordId: String?,
)
