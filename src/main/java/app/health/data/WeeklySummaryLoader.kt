/*
 * Builds seven daily trend rows that end on startDate and run oldest first. Seven repository reads
 * are started through asyncRead in one coroutine scope. All of them are awaited before any day is
 * built. Each day then filters or looks up its own share of those results and combines them into a
 * WeeklyTrend. Day boundaries come from the system default time zone, and any metric with no data
 * for a day becomes zero.
 */
package app.health.data

import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import health.WeeklyTrend
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope

class WeeklySummaryLoader(
    private val repository: HealthRepository,
    private val startDate: LocalDate,
    private val requestedTypes: Set<DataType>,
    private val excludedTypes: Set<String>,
    private val mode: Int
) {
    suspend fun load(): List<WeeklyTrend> = coroutineScope {
        // For it = 0 the date is startDate minus 6 days, and for it = 6 it is startDate itself.
        // For example, startDate on the 10th gives the 4th through the 10th.
        val weekDates = (0 until 7).map { startDate.minusDays(6L - it) }
        val firstDate = weekDates.first()
        val zoneId = ZoneId.systemDefault()
        val weekStart = firstDate.atStartOfDay(zoneId).toInstant()
        // The end is the midnight after startDate, so the whole last day falls inside the
        // instant-based reads.
        val weekEnd = startDate.plusDays(1).atStartOfDay(zoneId).toInstant()

        // Aggregates and sleep take LocalDate bounds (firstDate to startDate), while the other
        // reads take the weekStart to weekEnd instant window.
        val dailyAggregatesDef = repository.asyncRead(this) { repository.readAggregatedByDay(firstDate, startDate, requestedTypes) }
        val sleepSessionsDef = repository.asyncRead(this) { repository.readSleepSessions(firstDate, startDate) }
        val exerciseDef = repository.asyncRead(this) { repository.readExerciseSessions(weekStart, weekEnd, requestedTypes) }
        val hrvDef = repository.asyncRead(this) { repository.readHeartRateVariability(weekStart, weekEnd) }
        val restingHeartRateDef = repository.asyncRead(this) { repository.readRestingHeartRate(weekStart, weekEnd) }
        val respiratoryRateDef = repository.asyncRead(this) { repository.readRespiratoryRate(weekStart, weekEnd) }
        val hydrationDef = repository.asyncRead(this) { repository.readHydration(weekStart, weekEnd) }

        val dailyAggregates = dailyAggregatesDef.await()
        // Only the start, the end and the origin package of each exercise session are kept for the
        // per-day minute totals.
        val allExercise = exerciseDef.await().map {
            ExerciseSpan(
                start = it.startTime,
                end = it.endTime,
                originPkg = it.metadata.dataOrigin.packageName
            )
        }
        val sleepSessions = sleepSessionsDef.await()
        val hrvRecords = hrvDef.await()
        val restingHeartRates = restingHeartRateDef.await()
        val respiratoryRates = respiratoryRateDef.await()
        // Volume is truncated to whole millilitres, so 249.9 ml becomes 249.
        val allWater = hydrationDef.await().map {
            WaterRecord(
                start = it.startTime,
                ml = it.volume.inMilliliters.toInt(),
                originPkg = it.metadata.dataOrigin.packageName
            )
        }

        weekDates.map { date ->
            val dayStart = date.atStartOfDay(zoneId).toInstant()
            val dayEnd = date.plusDays(1).atStartOfDay(zoneId).toInstant()
            // The range is half-open, so a record stamped exactly at the next midnight counts for
            // the following day.
            val inDay = { time: Instant -> !time.isBefore(dayStart) && time.isBefore(dayEnd) }

            // Dates with no aggregate entry give null here, which turns steps, distance, calories
            // and floors into zero below.
            val aggregate = dailyAggregates[date]?.result
            val sleep = repository.summarizeSleep(sleepSessions, date).data

            val hrv = HealthStats.roundedAverage(hrvRecords.filter { inDay(it.time) }.map { it.heartRateVariabilityMillis })
            // The day's most recent reading is used rather than an average, truncated to an Int.
            // The value is 0 when the day has no reading.
            val restingHeartRate = restingHeartRates.filter { inDay(it.time) }
                .maxByOrNull { it.time }?.beatsPerMinute?.toInt() ?: 0
            val breathingRates = respiratoryRates.filter { inDay(it.time) }.map { it.rate }

            // Receives all of the week's water records plus the day's bounds, and the app's own
            // package name alongside the exclusion set and mode.
            val hydration = WaterDayCalculator.buildWaterDay(
                allWater, dayStart, dayEnd, excludedTypes, mode, repository.context.packageName
            )

            // The label depends on the device locale, for example a short weekday name.
            val dayLabel = date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            val steps = aggregate?.get(StepsRecord.COUNT_TOTAL) ?: 0L
            val distance = aggregate?.get(DistanceRecord.DISTANCE_TOTAL)?.inMeters ?: 0.0
            val calories = aggregate?.get(TotalCaloriesBurnedRecord.ENERGY_TOTAL)?.inKilocalories ?: 0.0
            // Total sleep minutes become fractional hours, so 450 minutes gives 7.5.
            val sleepForDay = sleep.getTotalMinutes() / 60f
            val segmentMinutes = sleep.segments.sumOf { it.durationMinutes }
            val floors = aggregate?.get(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL) ?: 0.0
            // An empty day yields 0 instead of the NaN that average() returns for an empty list.
            val breathingRateAvg = if (breathingRates.isEmpty()) 0f else breathingRates.average().toFloat()
            val exerciseForDay = SpanCalculator.totalMinutes(allExercise, dayStart, dayEnd, null)

            // Arguments are positional and must stay in WeeklyTrend's parameter order. Steps,
            // distance and calories are truncated, so 3600.7 m becomes 3600, while floors are
            // rounded.
            WeeklyTrend(
                dayLabel,
                steps.toInt(),
                distance.toInt(),
                calories.toInt(),
                sleepForDay,
                hrv,
                sleep.stages.deep,
                sleep.stages.rem,
                segmentMinutes,
                restingHeartRate,
                hydration.totalMl,
                floors.roundToInt(),
                breathingRateAvg,
                exerciseForDay
            )
        }
    }
}
