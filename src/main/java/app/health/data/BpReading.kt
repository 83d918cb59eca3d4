package app.health.data

import java.time.LocalDateTime

/**
 * A single blood-pressure reading. Position and location are Int codes, and clientRecordId may be
 * null.
 */
data class BpReading(
    val time: LocalDateTime,
    val systolic: Int,
    val diastolic: Int,
    val bodyPosition: Int,
    val measurementLocation: Int,
    val clientRecordId: String?,
)
