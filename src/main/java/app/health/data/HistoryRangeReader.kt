/*
 * Reads a span of days from Health Connect in one pass per metric and turns them into per-day
 * history rows. read() narrows the metrics to the granted permissions minus [ignored]. It runs
 * daily aggregates over local midnights and record reads over instants capped at [now], then walks
 * each day from start through the last day that every truncated read fully covers. Each day's
 * figures go into a RangeDay, which toSnapshot flattens into a HistorySnapshot, taking the
 * source-filtered activity totals when [mapper] is set and dropping days without any value.
 */
package app.health.data

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import app.data.history.HistorySnapshot
import app.data.history.RangeDay
import app.data.history.RangeExercise
import app.data.history.RangeSleep
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Range reads for the deep history: reads [start]..[end] (both included) with one daily
 * aggregate or one paged record read per metric, and turns each day into a [HistorySnapshot]
 * row stamped [now].
 *
 * [ignored] are read permissions left out (as for the earliest-day search); [mapper] is the
 * activity source whose steps, distance, calories and floors count (null: every source);
 * [exerciseIds] are the origins left out of hydration and [limit] the auto-exclude threshold (ml)
 * of other apps' entries, as in [HealthConnectRepository.readHydration].
 */
class HistoryRangeReader(
    private val start: LocalDate,
    private val end: LocalDate,
    private val healthRepository: HealthRepository,
    private val mapper: String?,
    private val now: Instant,
    private val ignored: Set<String>,
    private val exerciseIds: Set<String>,
    private val limit: Int,
) {
    /**
     * All reads finish before any day is built, so the whole range's records are held at once and
     * the day loop only filters them by date.
     */
    suspend fun read(): RangeRead {
        val zone = ZoneId.systemDefault()
        val repository = healthRepository
        // Ignored permissions are removed first, so their metrics are neither read nor listed in
        // any day's metricsRead.
        val permissions = repository.grantedReadPermissions() - ignored
        val types = MetricType.entries.filter { it.readPermission in permissions }.toSet()
        val from = start.atStartOfDay()
        // The upper bound is the midnight after end, so end's whole day is bucketed; e.g. day
        // 1..day 7 reads from day 1 00:00 to day 8 00:00.
        val to = end.plusDays(1).atStartOfDay()
        val fromInstant = from.atZone(zone).toInstant()
        // Records are read up to now, never before the start.
        val toInstant = minOf(to.atZone(zone).toInstant(), now).coerceAtLeast(fromInstant)

        // The cast checks only that the result is a map or null; its keys and values are not
        // checked until a day is looked up.
        @Suppress("UNCHECKED_CAST")
        val steps = stepsCoroutine(repository, from, to, types) as Map<LocalDate, AggregationResult>?
        val distance = DistanceTotalsJob(repository, from, to, types).run()
        val calories = CaloriesQuery(repository, from, to, types)()
        val floors = repository.FloorsRangeFetch(from, to, types)
        val heartRate = repository.HeartRateRangeFetch(from, to, types)
        val activeCalories = ActiveCaloriesRangeSync(repository, from, to, permissions).sync()
        // With a chosen activity source, its own totals count and the unfiltered ones are kept apart.
        val source = mapper?.let { setOf(it) }
        // A filtered read runs only when a source is set and its metric is granted; otherwise it
        // stays null and the day gets no Filtered key.
        @Suppress("UNCHECKED_CAST")
        val stepsFiltered = if (source != null && MetricType.STEPS in types)
            StepsFilteredQuery(repository, from, to, source).run() as Map<LocalDate, AggregationResult> else null
        val distanceFiltered = if (source != null && MetricType.DISTANCE in types) distanceRangeLambda(repository, from, to, source) else null
        val caloriesFiltered = if (source != null && MetricType.CALORIES in types) caloriesRangeLambda(repository, from, to, source) else null
        val floorsFiltered = if (source != null && MetricType.FLOORS in types) floorsRangeLambda(repository, from, to, source) else null

        // From here on, reads use the instant bounds, so no record after now is requested; the
        // paged ones among them can cut coveredThrough short.
        val exercise = ActiveMinutesQuery2(repository, fromInstant, toInstant, types).run()
        val sleep = sleepSessionCoroutine(repository, fromInstant, toInstant, types)
        val resting = restingHeartRateCoroutine(repository, fromInstant, toInstant, types)
        val hrv = repository.HrvRangeFetch(fromInstant, toInstant, types)
        val hydration = HydrationReadAction(fromInstant, toInstant, types, repository)()
        val weight = WeightReadAction(fromInstant, toInstant, types, repository)()
        val breathing = BreathingRateQuery(repository, fromInstant, toInstant, types)()

        // A truncated paged read covers its records only up to the day before its newest one.
        val coveredThrough = listOfNotNull(
            repository.lastCompleteDay(exercise, zone) { it.endTime },
            repository.lastCompleteDay(hrv, zone) { it.time },
            repository.lastCompleteDay(hydration, zone) { it.startTime },
            repository.lastCompleteDay(weight, zone) { it.time },
            repository.lastCompleteDay(breathing, zone) { it.time },
        ).fold(end) { through, day -> minOf(through, day) }

        val spans = exercise?.records?.map { ExerciseSpan(it.startTime, it.endTime, it.metadata.dataOrigin.packageName) }
        // Volumes are truncated to whole millilitres, e.g. 249.7 ml becomes 249.
        val water = hydration?.records?.map { WaterRecord(it.startTime, it.volume.inMilliliters.toInt(), it.metadata.dataOrigin.packageName) }
        val days = ArrayList<RangeDay>()
        var date = start
        // Runs inclusive through coveredThrough, which is end when every lastCompleteDay gives
        // null; if it falls before start, no day is built and the rows are empty.
        while (!date.isAfter(coveredThrough)) {
            // Bounds come from the zone's start of day, so a day with a clock change spans 23 or
            // 25 hours.
            val dayStart = date.atStartOfDay(zone).toInstant()
            val dayEnd = date.plusDays(1).atStartOfDay(zone).toInstant()
            // Half-open, so a reading at exactly the next midnight belongs to the next day.
            fun inDay(time: Instant) = !time.isBefore(dayStart) && time.isBefore(dayEnd)
            // Holds the plain activity totals and, with a source, its Filtered ones; distance and
            // calories are truncated to whole metres and kilocalories.
            val unfiltered = LinkedHashMap<String, Long>()
            steps?.get(date)?.get(StepsRecord.COUNT_TOTAL)?.let { unfiltered["steps"] = it }
            distance?.get(date)?.get(DistanceRecord.DISTANCE_TOTAL)?.let { unfiltered["distance"] = it.inMeters.toLong() }
            calories?.get(date)?.get(TotalCaloriesBurnedRecord.ENERGY_TOTAL)?.let { unfiltered["calories"] = it.inKilocalories.toLong() }
            floors?.get(date)?.get(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)?.let { unfiltered["floors"] = it.toLong() }
            if (source != null) {
                stepsFiltered?.get(date)?.get(StepsRecord.COUNT_TOTAL)?.let { unfiltered["stepsFiltered"] = it }
                distanceFiltered?.get(date)?.get(DistanceRecord.DISTANCE_TOTAL)?.let { unfiltered["distanceFiltered"] = it.inMeters.toLong() }
                caloriesFiltered?.get(date)?.get(TotalCaloriesBurnedRecord.ENERGY_TOTAL)?.let { unfiltered["caloriesFiltered"] = it.inKilocalories.toLong() }
                floorsFiltered?.get(date)?.get(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)?.let { unfiltered["floorsFiltered"] = it.toLong() }
            }
            val hr = heartRate?.get(date)
            val active = activeCalories?.get(date)
            val sleepRead = sleep?.let { repository.summarizeSleep(it, date) }
            val hrvValues = hrv?.records?.filter { inDay(it.time) }?.map { it.heartRateVariabilityMillis }
            val waterInDay = water?.filter { inDay(it.start) }
            // metricsRead is the same set of granted types for every day, whether or not that day
            // had data.
            days.add(
                RangeDay(
                    date = date,
                    unfiltered = unfiltered,
                    metricsRead = types.map { it.name }.toSet(),
                    hrOrigins = hr?.dataOrigins?.map { it.packageName }?.toSet() ?: emptySet(),
                    hrAvg = hr?.get(HeartRateRecord.BPM_AVG)?.toDouble(),
                    activeCalorieOrigins = active?.dataOrigins?.map { it.packageName }?.toSet() ?: emptySet(),
                    activeCaloriesKcal = active?.get(ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL)?.inKilocalories,
                    exercise = spans?.let { all ->
                        val origins = SpanCalculator.originsInRange(all, dayStart, dayEnd)
                        // Minutes are summed over all origins with a null filter, then per origin
                        // with a one-element set; e.g. origins {a, b} give the total plus
                        // a→minutes and b→minutes.
                        RangeExercise(
                            SpanCalculator.totalMinutes(all, dayStart, dayEnd, null),
                            SpanCalculator.countInRange(all, dayStart, dayEnd),
                            origins,
                            origins.associateWithTo(LinkedHashMap()) { SpanCalculator.totalMinutes(all, dayStart, dayEnd, setOf(it)) },
                        )
                    },
                    sleep = sleepRead?.let { read ->
                        val data = read.data
                        // Nap minutes are summed and counted apart from the main total, and
                        // originLatest is copied into a new map.
                        RangeSleep(
                            data.getTotalMinutes(), data.stages.deep, data.stages.rem, data.stages.light, data.stages.awake,
                            data.naps.sumOf { it.getDurationMinutes() }, data.naps.size, data.hasStageData(),
                            read.mainSpan != null, LinkedHashMap(read.originLatest),
                        )
                    },
                    hrvMs = hrvValues?.takeIf { it.isNotEmpty() }?.let { HealthStats.roundedAverage(it) },
                    restingHr = resting?.filter { inDay(it.time) }?.maxByOrNull { it.time }?.beatsPerMinute?.toInt(),
                    breathingRate = breathing?.records?.filter { inDay(it.time) }?.map { it.rate }
                        ?.takeIf { it.isNotEmpty() }?.average()?.toFloat(),
                    hydrationMl = waterInDay?.takeIf { it.isNotEmpty() }?.let {
                        // A day without water entries stays null rather than 0; [exerciseIds],
                        // [limit] and this app's package name are passed to WaterDayCalculator for
                        // the total.
                        WaterDayCalculator.buildWaterDay(it, dayStart, dayEnd, exerciseIds, limit, repository.context.packageName).totalMl
                    },
                    weightKg = weight?.records?.filter { inDay(it.time) }?.maxByOrNull { it.time }?.weight?.inKilograms?.toFloat(),
                )
            )
            date = date.plusDays(1)
        }
        // toSnapshot gives null for days that hold no value, so rows may skip days that
        // coveredThrough still covers.
        val rows = ArrayList<HistorySnapshot>()
        for (day in days) toSnapshot(day)?.let { rows.add(it) }
        return RangeRead(rows, coveredThrough)
    }

    // A day without any value gives no row.
    private fun toSnapshot(day: RangeDay): HistorySnapshot? {
        val filtered = mapper != null
        // With a source, a total comes only from its Filtered key, never the plain one; e.g. steps
        // 9000 and stepsFiltered 7000 give steps 7000 and stepsUnfiltered 9000, and with no
        // stepsFiltered, steps is null.
        fun total(key: String): Int? =
            (if (filtered) day.unfiltered[key + "Filtered"] else day.unfiltered[key])?.toInt()
        // A sleep read with no recorded session and 0 total minutes counts as no sleep, leaving
        // every sleep field null.
        val sleep = day.sleep?.takeIf { it.hasRecordedSession || it.totalMin > 0 }
        // originCount is the size of the union of heart-rate, active-calorie and exercise origins,
        // so an app found in several counts once: {a, b}, {b} and {c} give 3.
        val row = HistorySnapshot(
            date = day.date,
            recordedAt = now,
            sourcePkg = mapper,
            originCount = (day.hrOrigins + day.activeCalorieOrigins + (day.exercise?.origins?.map { it.toString() } ?: emptyList())).size,
            steps = total("steps"),
            stepsUnfiltered = if (filtered) day.unfiltered["steps"]?.toInt() else null,
            distanceMeters = total("distance"),
            calories = total("calories"),
            activeCalories = day.activeCaloriesKcal?.toInt(),
            // As in the day read's row (toDailyRecord): no exercise minutes stay empty, not 0.
            activeMinutes = day.exercise?.minutes?.takeIf { it > 0 },
            floors = total("floors"),
            restingHr = day.restingHr,
            hrvMs = day.hrvMs,
            sleepTotalMin = sleep?.totalMin,
            sleepDeepMin = sleep?.deepMin,
            sleepRemMin = sleep?.remMin,
            sleepLightMin = sleep?.lightMin,
            sleepAwakeMin = sleep?.awakeMin,
            sleepNapMin = sleep?.napMin,
            hydrationMl = day.hydrationMl,
            weightKg = day.weightKg,
            breathingRate = day.breathingRate,
            basalCalories = null,
        )
        // stepsUnfiltered, the stage and nap minutes and sourcePkg don't count here, so a day
        // whose only figure is the unfiltered step total gives no row.
        val hasValue = listOf(
            row.steps, row.distanceMeters, row.calories, row.activeCalories, row.activeMinutes,
            row.floors, row.restingHr, row.hrvMs, row.sleepTotalMin, row.hydrationMl, row.weightKg, row.breathingRate,
        ).any { it != null }
        return if (hasValue) row else null
    }

    companion object {
        // A null set means the grants are unknown, so every type counts as granted.
        fun isReadGranted(granted: Set<MetricType>?, type: MetricType): Boolean =
            granted == null || type in granted
    }
}
