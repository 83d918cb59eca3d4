package app.health.model

import java.time.LocalTime

typealias SleepSummary = health.SleepData
typealias Nap = health.NapSession
typealias StageSlice = health.SleepSegment
typealias StageMinutes = health.SleepStages
typealias SleepStageType = health.SleepStage

// One workout of the day: its display name, local start time, length and active calories.
data class Workout(
    val type: String,
    val time: LocalTime,
    val minutes: Int,
    val kcal: Int,
)

// Mean heart rate of a 3-minute bucket, placed at its minute offset from the sleep start.
data class HeartRatePoint(
    val minuteOffset: Int,
    val bpm: Int,
)
