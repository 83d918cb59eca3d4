package app.data.history

import kotlinx.serialization.Serializable

/**
 * Everything [DailyData][health.DailyData] shows on one calendar day. Fields with a default
 * may be absent from stored entries.
 */
@Serializable
data class StoredDailyData(
    val steps: Int,
    val stepsGoal: Int,
    val hourlySteps: List<Int>,
    val distanceMeters: Int,
    val calories: Int,
    val caloriesGoal: Int,
    val activeCalories: Int,
    val activeCaloriesGoal: Int,
    val basalCalories: Int = 0,
    val activeMinutes: Int,
    val hrResting: Int,
    val hrAvg: Int,
    val hrMax: Int,
    val hrMin: Int,
    val hrv: Int,
    val sleepTotalMinutes: Int,
    val sleepAwake: Int,
    val sleepLight: Int,
    val sleepDeep: Int,
    val sleepRem: Int,
    /** Second-of-day of the night's start / end. */
    val bedtimeSecond: Int,
    val wakeSecond: Int,
    val sleepInBedMinutes: Int = 0,
    val naps: List<StoredNap>,
    val sleepSegments: List<StoredSleepSegment>,
    val sleepHrSamples: List<@Serializable(with = StoredSleepHrSampleSerializer::class) StoredSleepHrSample>,
    val hydrationMl: Int,
    val hydrationGoal: Int,
    val weight: Float,
    val weightReading: StoredWeightReading?,
    val workouts: List<StoredWorkout>,
    val waterEntries: List<StoredWaterEntry>,
    val floors: Int,
    val breathingRate: Float,
)
