/*
 * StoredDay turns a cached history row back into the app's domain types. toDay rebuilds the full
 * DailyData from the flattened fields in day, turning seconds of the day into LocalTime, epoch
 * days into LocalDate and stage names into SleepStage. toHrPoints, toSource and toTrends each map
 * one stored list or object back into its domain type, keeping the stored order. The companion
 * holds the lazily built Json configuration, and no method needs another to run first.
 */
package app.data.history

import app.health.data.ResolvedSource
import app.health.data.SourceCandidate
import app.health.model.HeartRatePoint
import app.health.model.Workout
import health.DailyData
import health.HeartRateRange
import health.HeartRateStats
import health.HydrationSummary
import health.NapSession
import health.SleepData
import health.SleepSegment
import health.SleepStage
import health.SleepStages
import health.WaterEntry
import health.WeeklyTrend
import health.WeightReading
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * One row of the historical-day cache: every scalar from [DailyData] flattened to
 * primitives — `LocalTime` to a `secondOfDay` [Int], `LocalDate` to an `epochDay` [Long],
 * an enum to its name — so [toDay] can rebuild the [DailyData].
 *
 * [hrTimeline] is cached apart from [day]: it is a chart input, not a [DailyData] field, and
 * [toHrPoints] turns it back into chart points.
 *
 * [source] is stored whole rather than as its package-name string; [toSource] rebuilds it.
 */
@Serializable
data class StoredDay(
        val formatVersion: Int = 1,
        val epochDay: Long,
        /** The instant Health Connect was read for this day. */
        val readAtMillis: Long,
        val day: StoredDailyData,
        val hrTimeline: List<StoredHrPoint>,
        private val trends: List<StoredTrend>,
        val source: StoredSource,
        /**
         * The read grants held when this day was written. Empty when the stored row has none.
         */
        val grantedReads: List<String> = emptyList(),
) {
    /**
     * Each time here comes from LocalTime.ofSecondOfDay, which throws for values outside 0..86399,
     * so one bad second value fails the whole rebuild. For example, a bedtimeSecond of 82800 comes
     * back as 23:00.
     */
    fun toDay(): DailyData =
            day.run {
                // The four heart-rate scalars are grouped back into HeartRateStats and the four
                // stage minutes into SleepStages. Each stored stage name must match a SleepStage
                // constant exactly, or valueOf throws IllegalArgumentException. A null
                // weightReading stays null, and so does a null previousOnEpochDay inside it.
                DailyData(
                        date = LocalDate.ofEpochDay(epochDay),
                        steps = steps,
                        stepsGoal = stepsGoal,
                        hourlySteps = hourlySteps,
                        distanceMeters = distanceMeters,
                        calories = calories,
                        caloriesGoal = caloriesGoal,
                        activeCalories = activeCalories,
                        activeCaloriesGoal = activeCaloriesGoal,
                        basalCalories = basalCalories,
                        activeMinutes = activeMinutes,
                        heartRate =
                                HeartRateStats(
                                        resting = hrResting,
                                        average = hrAvg,
                                        max = hrMax,
                                        min = hrMin,
                                ),
                        hrv = hrv,
                        sleep =
                                SleepData(
                                        totalMinutes = sleepTotalMinutes,
                                        stages =
                                                SleepStages(
                                                        awake = sleepAwake,
                                                        light = sleepLight,
                                                        deep = sleepDeep,
                                                        rem = sleepRem,
                                                ),
                                        bedtime = LocalTime.ofSecondOfDay(bedtimeSecond.toLong()),
                                        wakeTime = LocalTime.ofSecondOfDay(wakeSecond.toLong()),
                                        naps = naps.map { NapSession(LocalTime.ofSecondOfDay(it.startSecond.toLong()), LocalTime.ofSecondOfDay(it.endSecond.toLong()), it.durationMinutes) },
                                        segments = sleepSegments.map { SleepSegment(SleepStage.valueOf(it.stage), it.startMinute, it.durationMinutes) },
                                        hrSamples = sleepHrSamples.map { HeartRatePoint(it.minute, it.bpm) },
                                        inBedMinutes = sleepInBedMinutes,
                                ),
                        hydration = HydrationSummary(volumeMl = hydrationMl, goalMl = hydrationGoal),
                        weight = weight,
                        weightReading = weightReading?.let { WeightReading(it.kg, LocalDate.ofEpochDay(it.measuredOnEpochDay), it.previousKg, it.previousOnEpochDay?.let(LocalDate::ofEpochDay), it.fromHistory) },
                        workouts = workouts.map { Workout(it.type, LocalTime.ofSecondOfDay(it.startSecond.toLong()), it.durationMinutes, it.calories) },
                        waterEntries = waterEntries.map { WaterEntry(LocalTime.ofSecondOfDay(it.second.toLong()), it.ml, it.originPkg, it.originLabel, it.excluded, it.autoExcluded) },
                        floors = floors,
                        breathingRate = breathingRate,
                )
            }

    /**
     * The average comes from bpm and the minimum and maximum from low and high. Points stored
     * without low or high decode with their defaults of 0.
     */
    fun toHrPoints(): List<HeartRateRange> =
            hrTimeline.map { HeartRateRange(hour = it.hour, avgBpm = it.bpm, minBpm = it.low, maxBpm = it.high) }

    /**
     * The candidate list is rebuilt in its stored order, so the resolved choice and the fallback
     * flag come back exactly as they were cached.
     */
    fun toSource(): ResolvedSource =
            source.run {
                ResolvedSource(
                        packageName = packageName,
                        label = label,
                        candidates = candidates.map { SourceCandidate(it.packageName, it.label, it.isAvailable) },
                        overrideFellBack = overrideFellBack,
                )
            }

    /**
     * Each trend is copied field for field. The day label stays the string that was stored and is
     * not worked out again from the current locale.
     */
    fun toTrends(): List<WeeklyTrend> =
            trends.map {
                WeeklyTrend(
                        day = it.day,
                        steps = it.steps,
                        distanceMeters = it.distanceMeters,
                        calories = it.calories,
                        sleepHours = it.sleepHours,
                        hrv = it.hrv,
                        deepMinutes = it.deepMinutes,
                        remMinutes = it.remMinutes,
                        napMinutes = it.napMinutes,
                        restingHr = it.restingHr,
                        hydrationMl = it.hydrationMl,
                        floorsClimbed = it.floorsClimbed,
                        breathingRate = it.breathingRate,
                        exerciseMinutes = it.exerciseMinutes,
                )
            }

    companion object {
        /**
         * By default, lazy builds this Json on first access under a lock, so all callers share one
         * instance.
         */
        val serializerLazy: Json by lazy {
            Json {
                // Rows carrying keys that these classes no longer declare still decode, and those
                // keys are dropped instead of throwing.
                ignoreUnknownKeys = true
                // Default values such as formatVersion 1 and an empty grantedReads are written out
                // explicitly, so the stored text always carries them.
                encodeDefaults = true
            }
        }
    }
}
