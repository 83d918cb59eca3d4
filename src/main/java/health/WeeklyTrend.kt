/*
 * One day's row in a weekly summary, keyed by a day label and holding that day's activity, sleep,
 * heart and hydration totals.
 */
package health

data class WeeklyTrend(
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
    val exerciseMinutes: Int
)
