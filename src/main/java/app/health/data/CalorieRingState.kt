/*
 * Holds what a calorie ring shows: mode, label, value against goal, fraction.
 */
package app.health.data

data class CalorieRingState(
    val mode: ActivityState,
    val label: String,
    val value: Int,
    val goal: Int,
    val fraction: Float,
    val hasData: Boolean,
)
