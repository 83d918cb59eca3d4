/*
 * Serializable weight reading plus an optional previous reading, with days as epoch days;
 * SerialName pins its serialized type name.
 */
package app.data.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.jalbetec.app.data.history.StoredWeightReading")
data class StoredWeightReading(
    val kg: Float,
    val measuredOnEpochDay: Long,
    val previousKg: Float?,
    val previousOnEpochDay: Long?,
    val fromHistory: Boolean,
)
