/*
 * Serializable container for stored blood-pressure readings, each encoded by
 * StoredBpReadingSerializer, with version defaulting to 1.
 */
package app.health.data

import kotlinx.serialization.Serializable

@Serializable
data class BpLedgerFile(
    val version: Int = 1,
    val readings: List<
        @Serializable(with = StoredBpReadingSerializer::class)
        StoredBpReading,
        >,
)
