/*
 * Builds the stored form of one day and reads stored text back into an EntryState. fromData
 * flattens nested health, heart-rate, trend and source objects into Stored* records, turning clock
 * times into seconds of the day and dates into epoch days, and stamps format version 1. parse is
 * the reverse path and sorts its input into Ok, FutureEntry or MissingEntry.
 */
package app.data.history

import health.DailyData
import app.health.HourlyHeartRate
import health.WeeklyTrend
import app.health.data.ResolvedSource
import java.time.Instant
import java.time.LocalDate

/** Converts a day's data to its stored form and parses stored entries. */
object StoredDayMapper {

    /**
     * The date is stored as its epoch day, so 1970-01-02 becomes 1. The grantedReads set becomes a
     * list in the set's iteration order.
     */
    fun fromData(
        date: LocalDate,
        data: DailyData,
        heartRateRanges: List<HourlyHeartRate>,
        trends: List<WeeklyTrend>,
        source: ResolvedSource,
        grantedReads: Set<String>,
        readAt: Instant,
    ): StoredDay = StoredDay(
        formatVersion = 1,
        epochDay = date.toEpochDay(),
        readAtMillis = readAt.toEpochMilli(),
        day = data.toStored(),
        hrTimeline = heartRateRanges.map { StoredHrPoint(it.hour, it.avgBpm, it.minBpm, it.maxBpm) },
        trends = trends.map {
            // Trend fields are passed by position, so their order must match StoredTrend's
            // constructor parameters.
            StoredTrend(
                it.day,
                it.steps,
                it.distanceMeters,
                it.calories,
                it.sleepHours,
                it.hrv,
                it.deepMinutes,
                it.remMinutes,
                it.napMinutes,
                it.restingHr,
                it.hydrationMl,
                it.floorsClimbed,
                it.breathingRate,
                it.exerciseMinutes,
            )
        },
        source = StoredSource(
            packageName = source.packageName,
            label = source.label,
            candidates = source.candidates.map { StoredSourceCandidate(it.packageName, it.label, it.isAvailable) },
            overrideFellBack = source.overrideFellBack,
        ),
        grantedReads = grantedReads.toList(),
    )

    /**
     * Only a decoded entry with formatVersion 1 yields Ok, and a newer one such as 2 yields
     * FutureEntry. Any Exception thrown while decoding, including one caused by malformed text,
     * yields MissingEntry.
     */
    fun parse(buf: String): EntryState {
        val box = try {
            val day = StoredDay.serializerLazy.decodeFromString(StoredDay.serializer(), buf)
            // This return leaves parse from inside the try, so the catch never turns a
            // newer-version entry into MissingEntry.
            if (day.formatVersion != 1) {
                return FutureEntry
            }
            day
        } catch (e: Exception) {
            return MissingEntry
        }
        return Ok(box)
    }

    /**
     * Clock times become seconds of the day, so 07:30 is 27000. A null weightReading or
     * previous-weight date stays null through the safe calls. Sleep stages are stored by name, so
     * renaming a stage changes the stored text.
     */
    private fun DailyData.toStored(): StoredDailyData = StoredDailyData(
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
        hrResting = heartRate.resting,
        hrAvg = heartRate.average,
        hrMax = heartRate.max,
        hrMin = heartRate.min,
        hrv = hrv,
        sleepTotalMinutes = sleep.getTotalMinutes(),
        sleepAwake = sleep.stages.awake,
        sleepLight = sleep.stages.light,
        sleepDeep = sleep.stages.deep,
        sleepRem = sleep.stages.rem,
        bedtimeSecond = sleep.bedtime.toSecondOfDay(),
        wakeSecond = sleep.wakeTime.toSecondOfDay(),
        sleepInBedMinutes = sleep.inBedMinutes,
        naps = sleep.naps.map { StoredNap(it.startTime.toSecondOfDay(), it.endTime.toSecondOfDay(), it.getDurationMinutes()) },
        sleepSegments = sleep.segments.map { StoredSleepSegment(it.stage.name, it.startMinute, it.durationMinutes) },
        sleepHrSamples = sleep.hrSamples.map { StoredSleepHrSample(it.minuteOffset, it.bpm) },
        hydrationMl = hydration.volumeMl,
        hydrationGoal = hydration.goalMl,
        weight = weight,
        weightReading = weightReading?.let {
            StoredWeightReading(it.kg, it.measuredOn.toEpochDay(), it.previousKg, it.previousOn?.toEpochDay(), it.fromHistory)
        },
        workouts = workouts.map { StoredWorkout(it.type, it.time.toSecondOfDay(), it.minutes, it.kcal) },
        waterEntries = waterEntries.map {
            // Both exclusion flags are kept as separate values alongside the entry's origin.
            StoredWaterEntry(it.time.toSecondOfDay(), it.ml, it.originPkg, it.originLabel, it.excluded, it.autoExcluded)
        },
        floors = floors,
        breathingRate = breathingRate,
    )

}
