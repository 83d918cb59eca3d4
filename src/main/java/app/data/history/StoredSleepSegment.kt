/*
 * Holds a stage string with a start minute and a duration in minutes, encoded by
 * StoredSleepSegmentSerializer.
 */
package app.data.history

import kotlinx.serialization.Serializable

@Serializable(with = StoredSleepSegmentSerializer::class)
data class StoredSleepSegment(val stage: String, val startMinute: Int, val durationMinutes: Int)
