package app.data.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One point of the heart-rate chart: the hour and its average bpm, with [low]/[high] as flat
 * scalars beside it rather than a nested min/max.
 */
@Serializable
@SerialName("com.jalbetec.app.data.history.StoredHrPoint")
data class StoredHrPoint(
        val hour: Int,
        val bpm: Int,
        val low: Int = 0,
        val high: Int = 0,
)
