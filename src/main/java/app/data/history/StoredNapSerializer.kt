package app.data.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A nap with its start and end carried as seconds of the day. */
@Serializable
@SerialName("com.jalbetec.app.data.history.StoredNap")
data class StoredNap(
        val startSecond: Int,
        val endSecond: Int,
        val durationMinutes: Int,
)
