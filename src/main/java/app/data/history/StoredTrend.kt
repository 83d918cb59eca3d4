/*
 * Serializable per-day trend with the day kept as a string. Because exerciseMinutes defaults to 0,
 * input without that key still decodes.
 */
package app.data.history

import kotlinx.serialization.Serializable

@Serializable
data class StoredTrend(
    val day: String,
    val steps: Int,
    val distanceMeters: Int,
    val calories: Int,
    val sleepHours: Float,
    val hrv: Int,
    val deepMinutes: Int,
    val remMinutes: Int,
    val napMinutes: Int,
    val restingHr: Int,
    val hydrationMl: Int,
    val floorsClimbed: Int,
    val breathingRate: Float,
    val exerciseMinutes: Int = 0,
) {
}
