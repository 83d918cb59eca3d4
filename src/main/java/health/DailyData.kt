/*
 * Holds one day's health snapshot. Defaults supply goals such as 10000 steps, 2200 calories and
 * 500 active calories, along with zero or empty values for optional metrics, so callers pass only
 * what was measured.
 */
package health

import app.health.model.Workout
import java.time.LocalDate

data class DailyData(
    val date: LocalDate,
    val steps: Int,
    val stepsGoal: Int = 10000,
    val hourlySteps: List<Int>,
    val distanceMeters: Int,
    val calories: Int,
    val caloriesGoal: Int = 2200,
    val activeCalories: Int,
    val activeCaloriesGoal: Int = 500,
    val basalCalories: Int = 0,
    val activeMinutes: Int,
    val heartRate: HeartRateStats,
    val hrv: Int,
    val sleep: SleepData,
    val hydration: Hydration,
    val weight: Float,
    val weightReading: WeightReading? = null,
    val workouts: List<Workout> = emptyList(),
    val waterEntries: List<WaterEntry> = emptyList(),
    val floors: Int = 0,
    val breathingRate: Float = 0f
)
