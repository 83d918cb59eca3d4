/*
 * Serializable stored form of a systolic/diastolic reading that keeps its instant as epoch seconds
 * plus a fixed offset; toReading turns it back into a BodyReading.
 */
package app.health.data

import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.Serializable

@Serializable
data class StoredBpReading(
    val epochSecond: Long,
    val offsetSeconds: Int,
    val systolic: Int,
    val diastolic: Int,
    val bodyPosition: Int = 0,
    val measurementLocation: Int = 0,
    val clientRecordId: String? = null,
    val source: String = ""
) {
    /**
     * Rebuilds local wall-clock time from the epoch second shifted by the offset, so 3600 puts it
     * one hour ahead of UTC; offsetSeconds beyond ±64800 makes ofTotalSeconds throw, and source is
     * not carried over.
     */
    fun toReading(): BodyReading {
        val zone = ZoneOffset.ofTotalSeconds(offsetSeconds)
        val time = LocalDateTime.ofEpochSecond(epochSecond, 0, zone)
        return BodyReading(
            time = time,
            systolic = systolic,
            diastolic = diastolic,
            bodyPosition = bodyPosition,
            measurementLocation = measurementLocation,
            clientRecordId = clientRecordId
        )
    }

    companion object
}
