package health

// Minutes spent in each sleep stage.
data class SleepStages(
    val awake: Int,
    val light: Int,
    val deep: Int,
    val rem: Int,
)

enum class SleepStage { AWAKE, LIGHT, DEEP, REM }

typealias SyncSession = SleepStage

// The day's heart rate: resting value and the average, highest and lowest sample.
data class HeartRateStats(
    val resting: Int,
    val average: Int,
    val max: Int,
    val min: Int,
)

// The day's water total and goal, in millilitres; the goal defaults to 2000 ml when not supplied,
// like the goal defaults of DailyData.
data class Hydration(
    val volumeMl: Int,
    val goalMl: Int = 2000,
)

typealias HydrationSummary = Hydration

// Heart rate of one local hour: average, lowest and highest bpm.
data class HeartRateRange(
    val hour: Int,
    val avgBpm: Int,
    val minBpm: Int,
    val maxBpm: Int,
)
