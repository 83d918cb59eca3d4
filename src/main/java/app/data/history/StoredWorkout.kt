/*
 * Serializable workout record whose explicit SerialName fixes the type name written into
 * serialized data.
 */
package app.data.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.jalbetec.app.data.history.StoredWorkout")
data class StoredWorkout(
    val type: String,
    val startSecond: Int,
    val durationMinutes: Int,
    val calories: Int,
)
