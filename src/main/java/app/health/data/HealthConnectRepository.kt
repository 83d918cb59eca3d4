/*
 * Reads and writes the user's Health Connect data and turns it into the app's per-day values:
 * step, distance, floor and calorie totals, heart-rate and sleep summaries, workouts, water,
 * weight and blood pressure. Each labelled client call goes through client(label), which counts it
 * in ReadCountAudit. Record lists come from readRecordsPaged, which pages and de-duplicates by id.
 * readSafely with withRateLimitRetry turns a failed read into EmptyResult after logging it to
 * ErrorLogger. Day values cover local midnight to midnight in the device zone, and several come as
 * Sourced so their writers travel with the number. A day can be read in two phases: raw records
 * first, to learn their writers, then totalFrom re-reads each total from one primary package; the
 * weekly range reads check PermissionCache, so grantedReadPermissions should run before them.
 */
package app.health.data

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Pressure
import androidx.health.connect.client.units.Volume
import app.health.chart.DayValue
import app.health.model.HeartRatePoint
import health.HeartRateStats
import app.health.model.Nap
import app.health.model.SleepStageType
import app.health.model.SleepSummary
import app.health.model.StageMinutes
import app.health.model.StageSlice
import app.health.model.Workout
import health.SleepData
import health.WaterEntry
import app.diagnostics.DeviceSource
import app.diagnostics.EmptyResult
import app.diagnostics.SourceValue
import app.diagnostics.ErrorLogger
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Holds one lazily created client for its whole lifetime and keeps no per-read state of its own;
 * reads share only the counters in ReadCountAudit, the read grants in PermissionCache and the
 * failure log in ErrorLogger.
 */
class HealthConnectRepository(val context: Application) {

    /**
     * Created on first access, so constructing the repository does not touch Health Connect;
     * HealthConnectClient.getOrCreate throws when the provider is not available, and that throw
     * surfaces at whichever call first reaches the client.
     */
    private val client: HealthConnectClient by lazy {
        HealthConnectClient.getOrCreate(context)
    }

    // Concurrency limit for Health Connect calls: 12 on Android 14+, 6 below.
    val throttle = Semaphore(
        permits = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) 12 else 6,
    )

    // Every labelled call is counted per site and in total before the shared client is handed out.
    fun client(label: String): HealthConnectClient {
        // Counting happens before the client is returned, so a call that then fails is still
        // counted. The permission methods below use the client field directly and are not counted.
        ReadCountAudit.countSite(label)
        ReadCountAudit.totalCalls.incrementAndGet()
        return client
    }

    /**
     * Alias of client(label); calls through it are counted the same way.
     */
    fun clientFor(label: String): HealthConnectClient = client(label)

    /**
     * True only when all 19 entries of APP_RELEVANT_PERMISSIONS are granted, the four write grants
     * included, so a user who allowed every read but refused one write gets false.
     */
    suspend fun hasAllPermissions(): Boolean {
        val granted = client.permissionController.getGrantedPermissions()
        return APP_RELEVANT_PERMISSIONS.all { it in granted }
    }

    /** How many of the app's read permissions are currently granted. */
    suspend fun countGrantedReadPermissions(): Int {
        val granted = client.permissionController.getGrantedPermissions()
        // Filters on the substring READ in the permission string, which keeps the 15 read entries
        // and leaves out the write entries; the result runs from 0 to HC_READ_PERMISSION_FAMILIES.
        return APP_RELEVANT_PERMISSIONS.count { it in granted && it.contains("READ") }
    }

    /** The read permissions currently granted; the result is also kept in [PermissionCache]. */
    suspend fun grantedReadPermissions(): Set<String> {
        val granted = client.permissionController.getGrantedPermissions()
        // Grants outside APP_RELEVANT_PERMISSIONS are dropped, so the history grant never appears
        // in this set.
        val reads = granted.filter { it in APP_RELEVANT_PERMISSIONS && it.contains("READ") }.toSet()
        // Storing the set is what keeps grantedPermissions and rangeReadGranted current; a range
        // read made before this runs checks whatever PermissionCache held already.
        PermissionCache.grantedReads = reads
        return reads
    }

    /** Whether the history-read grant is held; any failure counts as not held. */
    suspend fun hasHistoryPermission(): Boolean =
        runCatching {
            // The history grant is checked by its literal name because it is not one of
            // APP_RELEVANT_PERMISSIONS.
            client.permissionController.getGrantedPermissions()
                .contains("android.permission.health.READ_HEALTH_DATA_HISTORY")
        }.getOrDefault(false)

    /**
     * Unlike hasHistoryPermission, a failure to list the grants propagates to the caller.
     */
    suspend fun isPermissionGranted(permission: String): Boolean {
        return permission in client.permissionController.getGrantedPermissions()
    }

    /**
     * Wraps a read so a provider error degrades to "no data", but every failure is
     * recorded in [ErrorLogger] for the exported diagnostics. Rate-limited calls are
     * retried first. Coroutine cancellation still propagates.
     */
    suspend fun <T> readSafely(label: String, block: suspend () -> T): DeviceSource<T> =
        try {
            // Retries happen inside, so only an error that is not rate-limited, or the fifth
            // rate-limited one in a row, reaches the catch below.
            SourceValue(withRateLimitRetry(label, block))
        } catch (c: CancellationException) {
            // Rethrown before the generic catch, because CancellationException is an Exception and
            // would otherwise be swallowed into EmptyResult and the cancellation lost.
            throw c
        } catch (e: Exception) {
            Log.w(TAG, "$label read failed", e)
            ErrorLogger.log(label, e)
            // A missing permission (a SecurityException) and a provider error look the same to the
            // caller, both EmptyResult; the cause is only in the log and in ErrorLogger.
            EmptyResult
        }

    // Retries a rate-limited call up to 4 times, backing off 500 ms, 1 s, 2 s ... capped at 8 s.
    suspend fun <T> withRateLimitRetry(label: String, block: suspend () -> T): T {
        // attempt counts the waits already done; each wait is 500 ms shifted left by that count.
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (c: CancellationException) {
                throw c
            } catch (e: Exception) {
                val next = attempt + 1
                // Errors that are not rate-limited are thrown at once. With the limit of 4, a call
                // runs at most five times, waiting 500, 1000, 2000 and 4000 ms between runs, 7.5 s
                // in all, before the fifth rate-limited error is thrown.
                if (!HealthStats.isRateLimited(e) || next > 4) throw e
                // coerceIn(0, 10) bounds the shift so the Long cannot overflow; the 8 s cap
                // applies from attempt 4 on, where 500 shl 4 is already 8000.
                var wait = 500L shl attempt.coerceIn(0, 10)
                if (wait > 8000L) wait = 8000L
                Log.w(TAG, "$label rate-limited; waiting ${wait}ms (attempt $next)")
                delay(wait)
                attempt = next
            }
        }
    }

    /**
     * A null set becomes an empty set, and an empty DataOrigin filter sends the request
     * unfiltered, so null and empty both mean every source.
     */
    private fun Set<String>?.toDataOrigins(): Set<DataOrigin> =
        this?.map { DataOrigin(it) }?.toSet() ?: emptySet()

    /**
     * Packages come from the aggregate's dataOrigins and pass through
     * PermissionUtils.filterUserOrigins before they are reported as a value's sources.
     */
    private fun AggregationResult.packageNames(): Set<String> =
        PermissionUtils.filterUserOrigins(dataOrigins.map { it.packageName })

    /**
     * Both ends come from atStartOfDay in the device zone, so a day lasts 23 or 25 hours across a
     * daylight-saving change and starts at the first valid time when midnight is skipped. The end
     * is exclusive and equals the next day's start.
     */
    fun dayBounds(date: LocalDate): Pair<Instant, Instant> {
        val zone = ZoneId.systemDefault()
        return date.atStartOfDay(zone).toInstant() to date.plusDays(1).atStartOfDay(zone).toInstant()
    }

    /**
     * The same instants as dayBounds, wrapped as a filter; the next day's filter starts exactly at
     * this end, so consecutive days neither overlap nor leave a gap.
     */
    fun dayFilter(date: LocalDate): TimeRangeFilter {
        val start = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
        val end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        return TimeRangeFilter.between(start, end)
    }

    /**
     * Zero asleep and zero in every stage, with 23:00 and 07:00 as placeholder bedtime and wake;
     * buildSleepRead returns this instead of null when no session ends on the day.
     */
    fun emptySleepSummary(): SleepSummary =
        SleepSummary(0, StageMinutes(0, 0, 0, 0), LocalTime.of(23, 0), LocalTime.of(7, 0))

    private fun pointOn(
        byDay: Map<LocalDate, AggregationResult>?,
        date: LocalDate,
        extract: (AggregationResult) -> Double?,
    ): DayValue? {
        // A day with no aggregate row gives null, while a row whose metric is absent gives 0.0, so
        // a missing day and a day with nothing recorded stay distinct.
        val result = byDay?.get(date) ?: return null
        val value = extract(result) ?: 0.0
        return DayValue(value, PermissionUtils.toCanonicalOrigins(result.dataOrigins.map { it.packageName }))
    }

    /**
     * Null both for EmptyResult and for a SourceValue holding null.
     */
    fun sourcesOf(source: DeviceSource<Sourced<*>?>): Set<String>? =
        (source as? SourceValue)?.value?.origins

    fun valueOrNull(source: DeviceSource<Sourced<*>?>): Any? =
        (source as? SourceValue)?.value?.value

    /**
     * The fallback is used for EmptyResult and for a held null alike.
     */
    fun <T> valueOr(source: DeviceSource<T?>, fallback: T): T =
        (source as? SourceValue)?.value ?: fallback

    /**
     * transform runs only on a SourceValue; EmptyResult passes through unchanged.
     */
    fun <A, B> mapValue(source: DeviceSource<A>, transform: (A) -> B): DeviceSource<B> =
        when (source) {
            is SourceValue -> SourceValue(transform(source.value))
            is EmptyResult -> EmptyResult
        }

    // When paging stopped early, the last fully covered day is the one before the newest record.
    fun <T> lastCompleteDay(paged: PagedRecords<T>?, zone: ZoneId, timeOf: (T) -> Instant): LocalDate? {
        // Null means the read was complete, so every day in range counts as covered. If paging
        // stopped and the newest record falls at 10:00 on a Friday in zone, Thursday is returned,
        // since Friday may have records beyond the last page.
        if (paged == null || !paged.truncated) return null
        return paged.records.maxOfOrNull(timeOf)?.atZone(zone)?.toLocalDate()?.minusDays(1)
    }

    // Date of the earliest record of a type in the range, or null without the read grant.
    suspend fun <T : Record> earliestDate(
        type: KClass<T>,
        metric: HealthMetric,
        granted: Set<String>,
        start: Instant,
        end: Instant,
        zone: ZoneId,
        timeOf: (T) -> Instant,
    ): LocalDate? {
        // Without the read grant no call is made, so a missing permission yields null rather than
        // a SecurityException.
        if (!granted.contains(metric.readPermission)) return null
        // Ascending order with a page size of one returns only the oldest record in range, in one
        // call however many records exist; the call is counted under a horizon label.
        val response = client("horizon:${type.simpleName}").readRecords(
            ReadRecordsRequest(
                recordType = type,
                timeRangeFilter = TimeRangeFilter.between(start, end),
                ascendingOrder = true,
                pageSize = 1,
            )
        )
        // An empty range gives null. The date is taken in the caller's zone, not the device zone.
        val first = response.records.firstOrNull() ?: return null
        return timeOf(first).atZone(zone).toLocalDate()
    }

    /**
     * Starts block in the receiver scope with that scope's dispatcher and returns at once;
     * failures follow the usual async rules, surfacing on await or cancelling the scope.
     */
    fun <T> CoroutineScope.asyncRead(block: suspend () -> T): Deferred<T> = async { block() }

    /**
     * Same as the extension form; the JvmName keeps the two apart because both compile to a method
     * taking a scope and a block.
     */
    @JvmName("asyncReadIn")
    fun <T> asyncRead(scope: CoroutineScope, block: suspend () -> T): Deferred<T> = scope.async { block() }

    suspend fun readBasalCalories(date: LocalDate): Int {
        val zone = ZoneId.systemDefault()
        val now = Instant.now()
        val start = date.atStartOfDay(zone).toInstant()
        val end = minOf(date.plusDays(1).atStartOfDay(zone).toInstant(), now)
        // A future date has no elapsed window and returns 0 without a call; for today the window
        // stops at now.
        if (!end.isAfter(start)) return 0
        val result = client("readBasalCalories").aggregate(
            AggregateRequest(
                metrics = setOf(BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL),
                timeRangeFilter = TimeRangeFilter.between(start, end),
            )
        )
        // Kilocalories are truncated, so 1650.9 becomes 1650. The cap below scales with the
        // window: 12 hours (43,200 s) allows at most 2346.75 kcal, so a total of 2400 is reported
        // as 0.
        val kcal = result[BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL]?.inKilocalories?.toInt() ?: 0
        // A total above 4693.5 kcal per day of window is implausible and is dropped.
        return if (kcal > Duration.between(start, end).seconds / 86400.0 * 4693.5) 0 else kcal
    }

    suspend fun readActiveCalories(date: LocalDate, sources: Set<String>?): Sourced<Int> {
        // start and end serve only the in-memory filters; the request uses dayFilter, which covers
        // the same instants.
        val start = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
        val end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        // The request is already origin-filtered; each record is mapped to an ActiveCalorieSpan so
        // the filters below work on start, end, energy and writer.
        val records = readRecords(
            ActiveCaloriesBurnedRecord::class, dayFilter(date), sources.toDataOrigins(),
        ).map { ActiveCalorieSpan(it.startTime, it.endTime, it.energy.inKilocalories, it.metadata.dataOrigin.packageName) }
        // Only spans that start inside the day count; implausible energies and duplicates are dropped.
        val kcal = records
            .filter { sources == null || sources.contains(it.originPkg) }
            .filter { !it.start.isBefore(start) && it.start.isBefore(end) }
            .filter { it.kcal.isFinite() && it.kcal >= 0.0 }
            .distinctBy { Triple(it.start, it.end, it.kcal) }
            .sumOf { it.kcal }
        // Origins come from every span that starts in the day, before the plausibility and
        // duplicate filters, so a writer whose spans were all dropped as duplicates is still
        // listed.
        val origins = PermissionUtils.filterUserOrigins(
            records
                .filter { !it.start.isBefore(start) && it.start.isBefore(end) }
                .map { it.originPkg }
                .toSet()
        )
        // The Double sum is truncated to Int at the end: spans of 120.6 and 80.7 kcal give 201.
        // Duplicates match on start, end and energy only, so two apps writing the same 09:00–09:30
        // span of 120 kcal add 120, not 240.
        return Sourced(kcal.toInt(), origins)
    }

    /**
     * Drops the origins, for callers that need only the number.
     */
    suspend fun readActiveCaloriesValue(date: LocalDate, sources: Set<String>?): Int =
        readActiveCalories(date, sources).value

    suspend fun readWorkouts(date: LocalDate, sources: Set<String>?): List<Workout> {
        val start = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
        val end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        // After the session list is read, one aggregate call is made per session, so a day with n
        // sessions costs the page reads plus n labelled calls.
        return readRecords(
            ExerciseSessionRecord::class, dayFilter(date), sources.toDataOrigins(),
        )
            // Only sessions that start inside the selected day.
            .filter { it.startTime.let { s -> !s.isBefore(start) && s.isBefore(end) } }
            .sortedBy { it.startTime }
            .map {
            // Energy is the active-calorie aggregate over the session's own interval from the same
            // sources, not a value stored on the session, so it is 0 when no active-calorie record
            // covers it.
            val calories = try {
                client("readWorkouts").aggregate(
                    AggregateRequest(
                        metrics = setOf(ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL),
                        timeRangeFilter = TimeRangeFilter.between(it.startTime, it.endTime),
                        dataOriginFilter = sources.toDataOrigins(),
                    )
                )[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories?.toInt() ?: 0
            } catch (c: CancellationException) {
                throw c
            } catch (e: Exception) {
                // A rate-limit error escapes so an enclosing withRateLimitRetry retries the whole
                // workout read; any other failure zeroes only this session's calories.
                if (HealthStats.isRateLimited(e)) throw e
                0
            }
            // A blank title falls back to the activity type, then to something generic.
            val name = it.title?.takeIf { title -> !title.isBlank() }
                ?: when (it.exerciseType) {
                    ExerciseSessionRecord.EXERCISE_TYPE_RUNNING,
                    ExerciseSessionRecord.EXERCISE_TYPE_RUNNING_TREADMILL -> "Run"
                    ExerciseSessionRecord.EXERCISE_TYPE_WALKING -> "Walk"
                    ExerciseSessionRecord.EXERCISE_TYPE_BIKING -> "Cycling"
                    ExerciseSessionRecord.EXERCISE_TYPE_BIKING_STATIONARY -> "Indoor cycling"
                    ExerciseSessionRecord.EXERCISE_TYPE_SWIMMING_POOL,
                    ExerciseSessionRecord.EXERCISE_TYPE_SWIMMING_OPEN_WATER -> "Swim"
                    ExerciseSessionRecord.EXERCISE_TYPE_HIKING -> "Hike"
                    ExerciseSessionRecord.EXERCISE_TYPE_YOGA -> "Yoga"
                    ExerciseSessionRecord.EXERCISE_TYPE_WEIGHTLIFTING,
                    ExerciseSessionRecord.EXERCISE_TYPE_STRENGTH_TRAINING -> "Strength"
                    ExerciseSessionRecord.EXERCISE_TYPE_HIGH_INTENSITY_INTERVAL_TRAINING -> "HIIT"
                    ExerciseSessionRecord.EXERCISE_TYPE_ROWING,
                    ExerciseSessionRecord.EXERCISE_TYPE_ROWING_MACHINE -> "Rowing"
                    ExerciseSessionRecord.EXERCISE_TYPE_PILATES -> "Pilates"
                    ExerciseSessionRecord.EXERCISE_TYPE_DANCING -> "Dance"
                    ExerciseSessionRecord.EXERCISE_TYPE_ELLIPTICAL -> "Elliptical"
                    else -> "Workout"
                }
            // minutes are whole minutes truncated, 45 min 50 s giving 45; time is the session
            // start in the device zone.
            Workout(
                type = name,
                time = it.startTime.atZone(ZoneId.systemDefault()).toLocalTime(),
                minutes = Duration.between(it.startTime, it.endTime).toMinutes().toInt(),
                kcal = calories,
            )
        }
    }

    suspend fun readSteps(date: LocalDate, sources: Set<String>?): Sourced<Int> {
        // A single aggregate over the local day; with an origin filter the total comes only from
        // those packages.
        val result = client("readStepsSourced").aggregate(
            AggregateRequest(
                metrics = setOf(StepsRecord.COUNT_TOTAL),
                timeRangeFilter = dayFilter(date),
                dataOriginFilter = sources.toDataOrigins(),
            )
        )
        // A missing metric means no steps and gives 0; the Long total is narrowed to Int.
        return Sourced((result[StepsRecord.COUNT_TOTAL] ?: 0L).toInt(), result.packageNames())
    }

    suspend fun readStepsValue(date: LocalDate, sources: Set<String>?): Int = readSteps(date, sources).value

    suspend fun readTotalCalories(date: LocalDate, sources: Set<String>?): Sourced<Int> {
        val zone = ZoneId.systemDefault()
        val now = Instant.now()
        val start = date.atStartOfDay(zone).toInstant()
        // The window ends now at the latest.
        val end = minOf(date.plusDays(1).atStartOfDay(zone).toInstant(), now)
        // A day that has not started yet returns zero with no sources and makes no call.
        if (!end.isAfter(start)) return Sourced(0, emptySet())
        // Unlike readSteps, the window stops at now rather than at the next midnight.
        val result = client("readCaloriesSourced").aggregate(
            AggregateRequest(
                metrics = setOf(TotalCaloriesBurnedRecord.ENERGY_TOTAL),
                timeRangeFilter = TimeRangeFilter.between(start, end),
                dataOriginFilter = sources.toDataOrigins(),
            )
        )
        val kcal = result[TotalCaloriesBurnedRecord.ENERGY_TOTAL]?.inKilocalories?.toInt() ?: 0
        return Sourced(kcal, result.packageNames())
    }

    suspend fun readTotalCaloriesValue(date: LocalDate, sources: Set<String>?): Int =
        readTotalCalories(date, sources).value

    suspend fun readDistance(date: LocalDate, sources: Set<String>?): Sourced<Int> {
        val result = client("readDistanceSourced").aggregate(
            AggregateRequest(
                metrics = setOf(DistanceRecord.DISTANCE_TOTAL),
                timeRangeFilter = dayFilter(date),
                dataOriginFilter = sources.toDataOrigins(),
            )
        )
        // Metres are truncated, 5234.8 m giving 5234.
        val meters = result[DistanceRecord.DISTANCE_TOTAL]?.inMeters?.toInt() ?: 0
        return Sourced(meters, result.packageNames())
    }

    suspend fun readDistanceValue(date: LocalDate, sources: Set<String>?): Int = readDistance(date, sources).value

    suspend fun readFloors(date: LocalDate, sources: Set<String>?): Sourced<Int> {
        val result = client("readFloorsSourced").aggregate(
            AggregateRequest(
                metrics = setOf(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL),
                timeRangeFilter = dayFilter(date),
                dataOriginFilter = sources.toDataOrigins(),
            )
        )
        // The floor total is a Double rounded to the nearest whole floor, 12.5 giving 13 and 12.4
        // giving 12.
        val floors = result[FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL]?.roundToInt() ?: 0
        return Sourced(floors, result.packageNames())
    }

    suspend fun readFloorsValue(date: LocalDate, sources: Set<String>?): Int = readFloors(date, sources).value

    suspend fun readHeartRateSummary(date: LocalDate): Sourced<HeartRateStats> {
        val start = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
        val end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        // Records are fetched with a backward pad, then only samples inside [start, end) are kept.
        val records = readRecords(
            HeartRateRecord::class,
            TimeRangeFilter.between(start.minus(DayDurationHolder.dayDuration), end),
            emptySet(),
        )
        // Origins come from records whose interval overlaps the day, which can include a writer
        // whose overlapping record has no sample inside the day.
        val origins = PermissionUtils.filterUserOrigins(
            records
                .filter { it.endTime.isAfter(start) && it.startTime.isBefore(end) }
                .map { it.metadata.dataOrigin.packageName }
        )
        // Each sample inside [start, end) counts once; its Long beats per minute is narrowed to
        // Int.
        val bpms = records
            .flatMap { it.samples }
            .filter { !it.time.isBefore(start) && it.time.isBefore(end) }
            .map { it.beatsPerMinute.toInt() }
        // Only a SecurityException, such as a missing resting-heart-rate grant, becomes 0; any
        // other error fails the whole summary.
        val resting = try {
            readRestingHeartRate(date) ?: 0
        } catch (_: SecurityException) {
            0
        }
        // Without samples the average, maximum and minimum are all 0 but the resting value is
        // kept. Samples of 60, 61 and 75 bpm give average 65, max 75 and min 60, the mean 65.33
        // being truncated.
        if (bpms.isEmpty()) return Sourced(HeartRateStats(resting, 0, 0, 0), origins)
        return Sourced(
            HeartRateStats(resting, bpms.average().toInt(), bpms.max(), bpms.min()),
            origins,
        )
    }

    suspend fun readRestingHeartRate(date: LocalDate): Int? {
        // The latest record by time wins when several exist; null when the day has none.
        return readRecords(RestingHeartRateRecord::class, dayFilter(date), emptySet())
            .maxByOrNull { it.time }
            ?.beatsPerMinute?.toInt()
    }

    suspend fun readHeartRateVariability(date: LocalDate): Int {
        // Takes every RMSSD record of the day from all sources; averaging and rounding are done by
        // HealthStats.roundedAverage.
        val values = readRecords(HeartRateVariabilityRmssdRecord::class, dayFilter(date), emptySet())
            .map { it.heartRateVariabilityMillis }
        return HealthStats.roundedAverage(values)
    }

    // Steps per local hour of the day, from one-hour aggregate buckets keyed by their start hour.
    suspend fun readHourlySteps(date: LocalDate, sources: Set<String>?): List<Int> {
        val buckets = client("readHourlySteps").aggregateGroupByDuration(
            AggregateGroupByDurationRequest(
                metrics = setOf(StepsRecord.COUNT_TOTAL),
                timeRangeFilter = dayFilter(date),
                timeRangeSlicer = Duration.ofHours(1),
                dataOriginFilter = sources.toDataOrigins(),
            )
        )
        // Hours are keyed by each bucket's local start hour, so on a 25-hour day the two buckets
        // of the repeated hour are added together and on a 23-hour day the skipped hour stays 0;
        // the list always has 24 entries.
        val hours = IntArray(24)
        for (bucket in buckets) {
            val hour = bucket.startTime.atZone(ZoneId.systemDefault()).hour
            if (hour in 0 until 24) {
                hours[hour] += (bucket.result[StepsRecord.COUNT_TOTAL] ?: 0L).toInt()
            }
        }
        return List(24) { hours[it] }
    }

    suspend fun readExerciseMinutes(date: LocalDate, sources: Set<String>?): Sourced<Int> {
        val start = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
        val end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        val spans = readRecords(
            ExerciseSessionRecord::class, dayFilter(date), sources.toDataOrigins(),
        ).map { ExerciseSpan(it.startTime, it.endTime, it.metadata.dataOrigin.packageName) }
        // SpanCalculator.totalMinutes receives the day bounds and null as its last argument, the
        // source filter having already been applied by the request.
        val minutes = SpanCalculator.totalMinutes(spans, start, end, null)
        val origins = PermissionUtils.filterUserOrigins(SpanCalculator.originsInRange(spans, start, end))
        return Sourced(minutes, origins)
    }

    suspend fun readExerciseMinutesValue(date: LocalDate, sources: Set<String>?): Int =
        readExerciseMinutes(date, sources).value

    suspend fun readHydration(date: LocalDate, sources: Set<String>?, dailyGoal: Int): WaterDay {
        val start = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
        val end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        // Reads every source, not just sources: WaterDayCalculator.buildWaterDay gets all samples
        // with the selected set (null becoming empty) and this app's package, and its entries
        // carry excluded flags, as hydrationEntries shows. Volumes are truncated to whole
        // millilitres.
        val samples = readRecords(HydrationRecord::class, dayFilter(date), emptySet())
            .map {
                WaterRecord(
                    it.startTime,
                    it.volume.inMilliliters.toInt(),
                    it.metadata.dataOrigin.packageName,
                )
            }
        return WaterDayCalculator.buildWaterDay(samples, start, end, sources ?: emptySet(), dailyGoal, context.packageName)
    }

    suspend fun readWeightSummary(date: LocalDate, days: Int): WeightWindowResult {
        val zone = ZoneId.systemDefault()
        // The window spans days + 1 local days, from the start of date minus days through the end
        // of date: days = 30 gives 31 days.
        val start = date.minusDays(days.toLong()).atStartOfDay(zone).toInstant()
        val end = date.plusDays(1).atStartOfDay(zone).toInstant()
        val samples = readRecords(
            WeightRecord::class,
            TimeRangeFilter.between(start, end),
            emptySet(),
        ).map {
            // The record's own offset puts it on the local day where it was logged; only a record
            // without one falls back to the device zone's offset at that instant.
            val offset = it.zoneOffset ?: zone.rules.getOffset(it.time)
            WeightSample(
                kg = it.weight.inKilograms.toFloat(),
                time = it.time,
                modified = it.metadata.lastModifiedTime,
                day = it.time.atOffset(offset).toLocalDate(),
            )
        }
        // Headline value = the latest measurement on the selected local day.
        val headline = HealthStats.latestSampleOn(samples, date) ?: 0f
        val stats = HealthStats.toSummary(samples, date, zone)
        // One entry per local day that has a reading, holding that day's latest value as chosen by
        // HealthStats.latestSampleOn.
        val byDay = samples.mapNotNull { it.day }
            .distinct()
            .mapNotNull { day -> HealthStats.latestSampleOn(samples, day)?.let { day to it } }
            .toMap()
        return WeightWindowResult(
            exactDayKg = headline,
            reading = stats,
            windowWeighIns = byDay,
            windowStart = date.minusDays(days.toLong()),
        )
    }

    fun appLabel(packageName: String): String? =
        try {
            // Null when the package is not installed or not visible to this app, since
            // getApplicationInfo then throws.
            val packageManager = context.packageManager
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (_: Exception) {
            null
        }

    // ── Blood pressure ──────────────────────────────────────────────────────

    suspend fun readBloodPressure(date: LocalDate, days: Int): List<BpEntry>? {
        return try {
            // A missing grant gives an empty list without a read, while a failed read gives null,
            // so callers can tell the two apart.
            if (!isPermissionGranted(HC_READ_BLOOD_PRESSURE)) return emptyList()
            val zone = ZoneId.systemDefault()
            val start = date.minusDays(days.toLong()).atStartOfDay(zone).toInstant()
            val end = date.plusDays(1).atStartOfDay(zone).toInstant()
            // The time is cut to whole seconds and shown at the record's own offset, or the device
            // zone's when it has none; pressures are rounded to whole mmHg, 119.6 giving 120.
            // clientRecordId is kept so the entry can later be passed to deleteBloodPressure.
            readRecords(BloodPressureRecord::class, TimeRangeFilter.between(start, end), emptySet())
                .map { bp ->
                    BpEntry(
                        BpReading(
                            time = bp.time.truncatedTo(ChronoUnit.SECONDS)
                                .atOffset(bp.zoneOffset ?: zone.rules.getOffset(bp.time))
                                .toLocalDateTime(),
                            systolic = bp.systolic.inMillimetersOfMercury.roundToInt(),
                            diastolic = bp.diastolic.inMillimetersOfMercury.roundToInt(),
                            bodyPosition = bp.bodyPosition,
                            measurementLocation = bp.measurementLocation,
                            clientRecordId = bp.metadata.clientRecordId,
                        ),
                        bp.metadata.dataOrigin.packageName,
                    )
                }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (e: Exception) {
            Log.w(TAG, "bloodPressure read failed", e)
            ErrorLogger.log("bloodPressure", e)
            null
        }
    }

    suspend fun runOnIo(
        date: LocalDate,
        range: String,
        selectedSources: Set<String>?,
        effectiveSources: Set<String>,
        operation: Int,
    ): DeviceSource<*> = withContext(Dispatchers.IO) {
        // An explicit selection wins even when empty; only a null selection falls back to the
        // effective set.
        val origins = selectedSources ?: effectiveSources
        // Codes 0 to 9 each pick one read, wrapped in readSafely and run on the IO dispatcher; any
        // other code gives EmptyResult. Code 9 covers two local days, date and the day before, and
        // because readBloodPressure catches its own errors, its failure arrives as
        // SourceValue(null) rather than EmptyResult.
        when (operation) {
            0 -> readSafely("steps") { readSteps(date, origins) }
            1 -> readSafely("totalCalories") { readTotalCalories(date, origins) }
            2 -> readSafely("distance") { readDistance(date, origins) }
            3 -> readSafely("floors") { readFloors(date, origins) }
            4 -> readSafely("hourly") { readHourlySteps(date, origins) }
            5 -> readSafely("heartRateSummary") { readHeartRateSummary(date) }
            6 -> readSafely("exerciseMinutes") { readExerciseMinutes(date, origins) }
            7 -> readSafely("workouts") { readWorkouts(date, origins) }
            8 -> readSafely("bmr") { readBasalCalories(date) }
            9 -> readSafely("bloodPressure") { readBloodPressure(date, 1) }
            else -> EmptyResult
        }
    }

    // Re-evaluates a sourced value against the preferred origin: keep it, report zero, or read again.
    suspend fun refineSourced(
        label: String,
        source: DeviceSource<Sourced<Int>>,
        preferred: String?,
        zero: Int?,
        strict: Boolean,
        reread: suspend (Set<String>?) -> Int?,
    ): DeviceSource<Int?> {
        // A failed first read stays failed; no second read is tried.
        val sourced = when (source) {
            is EmptyResult -> return EmptyResult
            is SourceValue -> source.value
        }
        // PermissionUtils.chooseReadStrategy decides from the canonical origins of the first
        // value, the preferred package and strict; this method only carries out its choice.
        return when (PermissionUtils.chooseReadStrategy(PermissionUtils.toCanonicalOrigins(sourced.origins), preferred, strict)) {
            ReadMode.KEEP -> SourceValue(sourced.value)
            // zero may itself be null, and is then returned as SourceValue(null).
            ReadMode.ZERO -> SourceValue(zero)
            // The re-read is limited to the preferred package alone, or is unfiltered when
            // preferred is null, and can itself fail as EmptyResult.
            ReadMode.REREAD -> readSafely("$label:refined") { reread(preferred?.let { setOf(it) }) }
        }
    }

    suspend fun <T> refineBySelection(
        label: String,
        selected: Set<String>?,
        source: DeviceSource<T>,
        preferred: String?,
        zero: T,
        fallback: Set<String>,
        reread: suspend (Set<String>) -> T,
    ): DeviceSource<T> {
        when (source) {
            is EmptyResult -> return EmptyResult
            is SourceValue -> Unit
        }
        // An empty selection counts as none, and the fallback set is used instead.
        val candidates = selected?.takeIf { it.isNotEmpty() } ?: fallback
        // When no candidate matches the preferred package canonically, the preferred package
        // itself becomes the only target.
        val targets = PermissionUtils.filterByCanonicalOrigin(preferred ?: "", candidates)
            .ifEmpty { if (preferred != null) setOf(preferred) else emptySet() }
        // Without a preferred package the first value is returned as it is.
        if (preferred != null) {
            // With no selection at all the value is always re-read from the targets, whatever the
            // first read held.
            if (selected == null) {
                return readSafely("$label:refined") { reread(targets) }
            }
            // Strictness is always off here, unlike refineSourced where the caller chooses it.
            when (PermissionUtils.chooseReadStrategy(PermissionUtils.toCanonicalOrigins(selected), preferred, false)) {
                ReadMode.KEEP -> Unit
                ReadMode.ZERO -> return SourceValue(zero)
                ReadMode.REREAD -> return readSafely("$label:refined") { reread(targets) }
            }
        }
        return source
    }

    // ========== Sleep ==========

    suspend fun readSleep(date: LocalDate, withHeartRate: Boolean): SleepRead {
        // Sessions are fetched from SleepMerge.lookbackStart(start) rather than from the day's
        // start, and buildSleepRead then keeps only those that SleepMerge.endsInDay places on this
        // day.
        val (start, end) = dayBounds(date)
        val sleep = readRecords(
            SleepSessionRecord::class,
            TimeRangeFilter.between(SleepMerge.lookbackStart(start), end),
            emptySet(),
        )
        return buildSleepRead(sleep, date, withHeartRate)
    }

    /**
     * Builds the same summary from records already read, without the heart-rate read.
     */
    suspend fun summarizeSleep(records: List<SleepSessionRecord>, date: LocalDate): SleepRead =
        buildSleepRead(records, date, false)

    // Minutes spent awake or out of bed within the given stages.
    private fun awakeMinutes(stages: List<SleepSessionRecord.Stage>): Int =
        stages.sumOf { stage ->
            when (stage.stage) {
                // Out-of-bed time counts here and so lowers asleep minutes, but the stage tally in
                // buildSleepRead has no case for it, giving it neither an awake total nor a slice.
                // Minutes are truncated per stage, so three 40-second stages add 0.
                SleepSessionRecord.STAGE_TYPE_AWAKE,
                SleepSessionRecord.STAGE_TYPE_OUT_OF_BED,
                SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED ->
                    Duration.between(stage.startTime, stage.endTime).toMinutes().toInt()
                else -> 0
            }
        }

    private suspend fun buildSleepRead(
        records: List<SleepSessionRecord>,
        date: LocalDate,
        withHeartRate: Boolean,
    ): SleepRead {
        val (dayStart, dayEnd) = dayBounds(date)
        // A session belongs to the day on which it ends.
        val sessions = records.filter { SleepMerge.endsInDay(it.startTime, it.endTime, dayStart, dayEnd) }
        // Latest session end per writer, keeping only packages that
        // PermissionUtils.filterUserOrigins keeps unchanged; a writer with sessions of 23:00–02:00
        // and 03:00–07:10 maps to 07:10.
        val latestEndBySource = sessions
            .groupBy { it.metadata.dataOrigin.packageName }
            .filterKeys { PermissionUtils.filterUserOrigins(listOf(it)).contains(it) }
            .mapValues { (_, list) -> list.maxOf { it.endTime } }
        // No session ending on the day gives the placeholder summary and no main-sleep interval.
        if (sessions.isEmpty()) {
            return SleepRead(emptySleepSummary(), latestEndBySource, null)
        }
        // Each interval carries its index into sessions, which is how a merged block's
        // sourceIndices lead back to its records.
        val segments = sessions.mapIndexed { index, record -> SleepInterval(record.startTime, record.endTime, index) }
        val blocks = SleepMerge.merge(segments)
        // Night figures come from blocks.main and nap figures from blocks.naps, both produced by
        // SleepMerge.merge.
        val main = blocks.main!!

        // Stages come from the first member session that has any, else from the first member.
        fun stageSourceFor(block: SleepBlock): SleepSessionRecord {
            val index = block.sourceIndices.firstOrNull { sessions[it].stages.isNotEmpty() }
            return sessions[index ?: block.sourceIndices.first()]
        }

        // Stage minutes and slices come from one record only, so stages of other sessions merged
        // into the same block are not added.
        val stageSource = stageSourceFor(main)
        var awake = 0
        var light = 0
        var deep = 0
        var rem = 0
        val slices = ArrayList<StageSlice>()
        // Stages are sorted by start so slices come out in time order. Minutes are truncated per
        // stage, and a stage under one minute adds 0 and produces no slice.
        for (stage in stageSource.stages.sortedBy { it.startTime }) {
            val minutes = Duration.between(stage.startTime, stage.endTime).toMinutes().toInt()
            val type = when (stage.stage) {
                SleepSessionRecord.STAGE_TYPE_AWAKE -> { awake += minutes; SleepStageType.AWAKE }
                SleepSessionRecord.STAGE_TYPE_LIGHT -> { light += minutes; SleepStageType.LIGHT }
                SleepSessionRecord.STAGE_TYPE_DEEP -> { deep += minutes; SleepStageType.DEEP }
                SleepSessionRecord.STAGE_TYPE_REM -> { rem += minutes; SleepStageType.REM }
                SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED -> { awake += minutes; SleepStageType.AWAKE }
                else -> null
            }
            if (type != null && minutes > 0) {
                // Offset is in minutes from the start of main, floored at 0 for a stage that
                // begins before it: a stage at 23:10 in a block starting 22:40 gets offset 30.
                val offset = Duration.between(main.start, stage.startTime).toMinutes().toInt().coerceAtLeast(0)
                slices.add(StageSlice(type, offset, minutes))
            }
        }
        // Asleep time is the block's covered minutes less its awake-type stage minutes, never
        // below 0: 480 covered with 35 awake gives 445.
        val asleepMinutes = (main.coveredMinutes - awakeMinutes(stageSource.stages)).coerceAtLeast(0)
        val bedtime = main.start.atZone(ZoneId.systemDefault()).toLocalTime()
        val wake = main.end.atZone(ZoneId.systemDefault()).toLocalTime()
        // Naps are measured the same way; a nap whose asleep minutes come to 0 is dropped.
        val naps = blocks.naps.mapNotNull { block ->
            val minutes = (block.coveredMinutes - awakeMinutes(stageSourceFor(block).stages)).coerceAtLeast(0)
            if (minutes <= 0) {
                null
            } else {
                Nap(
                    block.start.atZone(ZoneId.systemDefault()).toLocalTime(),
                    block.end.atZone(ZoneId.systemDefault()).toLocalTime(),
                    minutes,
                )
            }
        }
        // Heart rate during the main sleep, averaged into 3-minute buckets.
        val heartRate: List<HeartRatePoint> = if (!withHeartRate) {
            emptyList()
        } else {
            // As in readHeartRateSummary, the read is padded back by DayDurationHolder.dayDuration
            // and samples are then clipped to main. A sample at minute 7 falls in bucket 2,
            // reported at offset 6, and each point is the truncated mean of its bucket. Any
            // failure here leaves the summary intact with no heart-rate points.
            try {
                readRecords(
                    HeartRateRecord::class,
                    TimeRangeFilter.between(main.start.minus(DayDurationHolder.dayDuration), main.end),
                    emptySet(),
                )
                    .flatMap { record ->
                        record.samples.filter { !it.time.isBefore(main.start) && it.time.isBefore(main.end) }
                    }
                    .map { Duration.between(main.start, it.time).toMinutes().toInt() to it.beatsPerMinute.toInt() }
                    .filter { it.first >= 0 }
                    .groupBy { it.first / 3 }
                    .toSortedMap()
                    .map { (bucket, points) -> HeartRatePoint(bucket * 3, points.map { it.second }.average().toInt()) }
            } catch (_: Exception) {
                emptyList()
            }
        }
        val summary = SleepSummary(
            asleepMinutes,
            StageMinutes(awake, light, deep, rem),
            bedtime,
            wake,
            naps,
            slices,
            heartRate,
            Duration.between(main.start, main.end).toMinutes().toInt(),
        )
        // The third value is the main-sleep interval, null only when no session ended on the day.
        return SleepRead(summary, latestEndBySource, main.start to main.end)
    }

    // ========== Writes ==========

    suspend fun writeBloodPressure(
        time: LocalDateTime,
        systolic: Int,
        diastolic: Int,
        bodyPosition: Int,
        measurementLocation: Int,
        clientRecordId: String?,
    ) {
        val zone = ZoneId.systemDefault()
        val now = Instant.now()
        val requested = time.atZone(zone).toInstant()
        // A reading cannot sit in the future.
        val at = (if (requested.isAfter(now)) now else requested).truncatedTo(ChronoUnit.SECONDS)
        // The offset is the device zone's at the stored instant. Pressures are clamped before
        // storing, systolic to 20–200 and diastolic to 10–180, so 250/40 is written as 200/40; a
        // given clientRecordId is what deleteBloodPressure later matches.
        val record = BloodPressureRecord(
            time = at,
            zoneOffset = zone.rules.getOffset(at),
            metadata = if (clientRecordId != null) Metadata.manualEntry(clientRecordId) else Metadata.manualEntry(),
            systolic = Pressure.millimetersOfMercury(systolic.coerceIn(20, 200).toDouble()),
            diastolic = Pressure.millimetersOfMercury(diastolic.coerceIn(10, 180).toDouble()),
            bodyPosition = bodyPosition,
            measurementLocation = measurementLocation,
        )
        client("writeBloodPressure").insertRecords(listOf(record))
    }

    suspend fun writeHydration(date: LocalDate, milliliters: Double) {
        // The entry is stamped at the current time of day on the given date, past dates included,
        // and spans one second; each end gets the device zone's offset at that instant.
        val start = date.atTime(LocalTime.now()).atZone(ZoneId.systemDefault()).toInstant()
        val end = start.plusSeconds(1)
        val record = HydrationRecord(
            startTime = start,
            startZoneOffset = ZoneId.systemDefault().rules.getOffset(start),
            endTime = end,
            endZoneOffset = ZoneId.systemDefault().rules.getOffset(end),
            volume = Volume.milliliters(milliliters),
            metadata = Metadata.manualEntry(),
        )
        client("writeHydration").insertRecords(listOf(record))
    }

    suspend fun writeSleep(start: LocalDateTime, end: LocalDateTime) {
        val zone = ZoneId.systemDefault()
        val now = Instant.now()
        val requestedStart = start.atZone(zone).toInstant()
        // Each end is clamped to now and cut to whole seconds before the check below.
        val startAt = (if (requestedStart.isAfter(now)) now else requestedStart).truncatedTo(ChronoUnit.SECONDS)
        val requestedEnd = end.atZone(zone).toInstant()
        val endAt = (if (requestedEnd.isAfter(now)) now else requestedEnd).truncatedTo(ChronoUnit.SECONDS)
        // A start after the end, equal instants, or both ends in the future, which both clamp to
        // now, fail with IllegalArgumentException before anything is written.
        require(endAt.isAfter(startAt)) {
            "Sleep session must end after it starts (and cannot sit in the future)."
        }
        val record = SleepSessionRecord(
            startTime = startAt,
            startZoneOffset = zone.rules.getOffset(startAt),
            endTime = endAt,
            endZoneOffset = zone.rules.getOffset(endAt),
            metadata = Metadata.manualEntry(),
        )
        client("writeSleep").insertRecords(listOf(record))
    }

    suspend fun writeWeight(date: LocalDate, kilograms: Float, clientRecordId: String?) {
        val zone = ZoneId.systemDefault()
        val now = Instant.now()
        val isToday = date == now.atZone(zone).toLocalDate()
        // Today needs no lookup, because today's weigh-in is stamped at now.
        val existing: List<Instant> = if (isToday) {
            emptyList()
        } else {
            // A failed lookup counts as no entries and so falls back to noon; cancellation is rethrown.
            runCatching {
                readRecords(
                    WeightRecord::class,
                    TimeRangeFilter.between(
                        date.atStartOfDay(zone).toInstant(),
                        date.plusDays(1).atStartOfDay(zone).toInstant(),
                    ),
                    emptySet(),
                ).map { it.time }
            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
        }
        // Past days are stamped at noon, or just after the latest entry already logged that day.
        val target = if (date == now.atZone(zone).toLocalDate()) {
            now
        } else {
            // For a past day: no entries, or a latest entry at 09:00, gives 12:00:00; a latest
            // entry at 18:30:00 gives 18:30:01; a latest of 23:59:59 would spill into the next
            // day, so that instant itself is reused.
            val noon = date.atTime(LocalTime.NOON).atZone(zone).toInstant()
            val latest = existing.filter { it.atZone(zone).toLocalDate() == date }.maxOrNull()
            if (latest != null && latest >= noon) {
                latest.plusSeconds(1).takeIf { it.atZone(zone).toLocalDate() == date } ?: latest
            } else {
                noon
            }
        }
        // A future date's target lies after now and is clamped to now, so the reading lands on
        // today.
        val at = if (target.isAfter(now)) now else target
        val record = WeightRecord(
            time = at,
            zoneOffset = zone.rules.getOffset(at),
            weight = Mass.kilograms(kilograms.toDouble()),
            metadata = if (clientRecordId != null) Metadata.manualEntry(clientRecordId) else Metadata.manualEntry(),
        )
        client("writeWeight").insertRecords(listOf(record))
    }

    suspend fun deleteBloodPressure(clientRecordId: String) {
        // Deletes by client record id only; the empty list passes no record ids.
        client("deleteBloodPressure").deleteRecords(BloodPressureRecord::class, emptyList(), listOf(clientRecordId))
    }

    suspend fun deleteWeight(clientRecordId: String) {
        // The same deletion by client record id, for weight.
        client("deleteWeight").deleteRecords(WeightRecord::class, emptyList(), listOf(clientRecordId))
    }

    // ========== Raw reads ==========

    suspend fun <T : Record> readRecords(
        type: KClass<T>,
        filter: TimeRangeFilter,
        dataOrigins: Set<DataOrigin>,
    ): List<T> = readRecordsPaged(type, filter, dataOrigins).records

    // Reads every page, de-duplicating by record id. Stops after 50 pages, or when a page adds
    // nothing new, and then reports the result as truncated if a page token was still offered.
    suspend fun <T : Record> readRecordsPaged(
        type: KClass<T>,
        filter: TimeRangeFilter,
        dataOrigins: Set<DataOrigin>,
    ): PagedRecords<T> {
        // RecordSet holds one record per metadata id; add returning true is what counts a record
        // as new.
        val seen = RecordSet<T>()
        // One READ count per logical read, besides the per-page counts that client adds.
        ReadCountAudit.countSite("READ:${type.simpleName}")
        var pages = 0
        var truncated = false
        var pageToken: String? = null
        do {
            val response = client("page:${type.simpleName}").readRecords(
                ReadRecordsRequest(
                    recordType = type,
                    timeRangeFilter = filter,
                    dataOriginFilter = dataOrigins,
                    ascendingOrder = true,
                    pageSize = 1000,
                    pageToken = pageToken,
                )
            )
            var added = 0
            for (record in response.records) {
                // A page made only of ids already seen ends the loop, so a provider that keeps
                // returning the same page cannot hold it forever.
                if (seen.add(record.metadata.id, record)) added++
            }
            pageToken = response.pageToken
            pages++
            if (pages >= 50 && pageToken != null) {
                Log.w(
                    TAG,
                    "${type.simpleName}: stopped at 50 pages with a token still offered \u2014 provider is paging pathologically",
                )
                // truncated is set only at the 50-page stop; a stop because a page added nothing
                // leaves it false even with a token offered. At 1000 records per page, one read
                // returns at most 50,000 distinct records.
                truncated = true
            }
        } while (pageToken != null && added != 0 && pages < 50)
        return PagedRecords(seen.toList(), truncated)
    }

    suspend fun readAggregatedByDay(
        key: String,
        metrics: Set<AggregateMetric<*>>,
        start: LocalDateTime,
        end: LocalDateTime,
        origins: Set<String>?,
    ): Map<LocalDate, AggregationResult> {
        // The range is given in LocalDateTime, so the slicing into local days follows local time;
        // each row's start date becomes the key, and a later row with the same date replaces an
        // earlier one.
        val rows = client(key).aggregateGroupByPeriod(
            AggregateGroupByPeriodRequest(
                metrics = metrics,
                timeRangeFilter = TimeRangeFilter.between(start, end),
                timeRangeSlicer = Period.ofDays(1),
                dataOriginFilter = origins.toDataOrigins(),
            )
        )
        return rows.associate { it.startTime.toLocalDate() to it.result }
    }

    // ========== Two-phase day read (DailySummaryReader) ==========
    // The first phase reads the day's records of each metric, to learn which apps wrote them; the
    // second phase totals each metric from the chosen primary source with an origin-filtered
    // aggregate, so overlapping sources are not counted twice.

    suspend fun readStepsRecords(date: LocalDate): List<StepsRecord> =
        readRecords(StepsRecord::class, dayFilter(date), emptySet())

    // Steps per local hour from every source, used when no primary source is chosen.
    suspend fun readHourlyStepRecords(date: LocalDate): List<Int> = readHourlySteps(date, null)

    /**
     * Returns the full heart-rate summary in one step, from every writer.
     */
    suspend fun readHeartRate(date: LocalDate): Sourced<HeartRateStats> = readHeartRateSummary(date)

    suspend fun readHrv(date: LocalDate): Int = readHeartRateVariability(date)

    // The weight of the day with the readings of the 30 days before it.
    suspend fun readWeight(date: LocalDate): WeightWindowResult = readWeightSummary(date, 30)

    /**
     * Raw first-phase reads from every writer over the local day; the second-phase totals below
     * come from aggregates, not from these lists.
     */
    suspend fun readCalorieRecords(date: LocalDate): List<TotalCaloriesBurnedRecord> =
        readRecords(TotalCaloriesBurnedRecord::class, dayFilter(date), emptySet())

    suspend fun readActiveCalorieRecords(date: LocalDate): List<ActiveCaloriesBurnedRecord> =
        readRecords(ActiveCaloriesBurnedRecord::class, dayFilter(date), emptySet())

    suspend fun readExerciseRecords(date: LocalDate): List<ExerciseSessionRecord> =
        readRecords(ExerciseSessionRecord::class, dayFilter(date), emptySet())

    suspend fun readDistanceRecords(date: LocalDate): List<DistanceRecord> =
        readRecords(DistanceRecord::class, dayFilter(date), emptySet())

    // The day's workouts from every source, used when no primary source is chosen.
    suspend fun readWorkoutRecords(date: LocalDate): List<Workout> = readWorkouts(date, null)

    suspend fun readFloorRecords(date: LocalDate): List<FloorsClimbedRecord> =
        readRecords(FloorsClimbedRecord::class, dayFilter(date), emptySet())

    suspend fun readBreathingRecords(date: LocalDate): List<RespiratoryRateRecord> =
        readRecords(RespiratoryRateRecord::class, dayFilter(date), emptySet())

    suspend fun readBasalMetabolicRate(date: LocalDate): Int = readBasalCalories(date)

    // Visible origins of a first-phase read: the writers of its records, or a sourced value's
    // origins; null when the read failed or was not permitted.
    fun originsOf(source: DeviceSource<*>): Set<String>? {
        // EmptyResult and a held null both give null.
        val value = (source as? SourceValue)?.value ?: return null
        // List items that are not a Record are ignored, and any other value type gives an empty
        // set.
        return when (value) {
            is Sourced<*> -> value.origins
            is List<*> -> PermissionUtils.filterUserOrigins(
                value.filterIsInstance<Record>().map { it.metadata.dataOrigin.packageName }
            )
            else -> emptySet()
        }
    }

    // The unfiltered step count: every step record of the day, whatever its source.
    fun countOf(source: DeviceSource<List<StepsRecord>>): Int? =
        (source as? SourceValue)?.value?.sumOf { it.count }?.toInt()

    /**
     * The same placeholder as emptySleepSummary, returned as SleepData.
     */
    fun emptySleep(): SleepData = emptySleepSummary()

    // The day's water entries, with each writer's app label.
    fun hydrationEntries(day: WaterDay): List<WaterEntry> =
        day.entries.map {
            // Times are local to the device zone; appLabel runs once per entry and gives null for
            // a package that cannot be resolved.
            WaterEntry(
                it.start.atZone(ZoneId.systemDefault()).toLocalTime(),
                it.ml,
                it.originPkg,
                appLabel(it.originPkg),
                it.excluded,
                it.autoExcluded,
            )
        }

    // A second-phase total: empty when the first-phase read was, else read from the primary
    // source (every source when there is none).
    private suspend fun <T> totalFrom(
        records: DeviceSource<*>,
        label: String,
        primary: String?,
        read: suspend (Set<String>?) -> T,
    ): DeviceSource<T> {
        // A failed first phase skips the second read entirely; otherwise the total runs under
        // readSafely and can fail on its own as EmptyResult.
        if (records is EmptyResult) return EmptyResult
        // A null primary reads from every source; a primary restricts the read to that one
        // package.
        return readSafely(label) { read(primary?.let { setOf(it) }) }
    }

    /**
     * records is the first-phase result for steps, and only whether it succeeded is checked.
     */
    suspend fun readStepsTotal(records: DeviceSource<*>, primary: String?, date: LocalDate): DeviceSource<Int> =
        totalFrom(records, "stepsTotal", primary) { readStepsValue(date, it) }

    /**
     * Without a primary the first-phase hourly list is returned as it is, failure included; with
     * one, hourly steps are read again for that package.
     */
    suspend fun readHourlySteps(
        records: DeviceSource<*>,
        hourly: DeviceSource<List<Int>>,
        primary: String?,
        allOrigins: Set<String>,
        date: LocalDate,
    ): DeviceSource<List<Int>> =
        if (primary == null) hourly else totalFrom(records, "hourlyTotal", primary) { readHourlySteps(date, it) }

    suspend fun readDistanceTotal(records: DeviceSource<*>, primary: String?, date: LocalDate): DeviceSource<Int> =
        totalFrom(records, "distanceTotal", primary) { readDistanceValue(date, it) }

    suspend fun readCaloriesTotal(records: DeviceSource<*>, primary: String?, date: LocalDate): DeviceSource<Int> =
        totalFrom(records, "caloriesTotal", primary) { readTotalCaloriesValue(date, it) }

    suspend fun readActiveCaloriesTotal(records: DeviceSource<*>, primary: String?, date: LocalDate): DeviceSource<Int> =
        totalFrom(records, "activeCaloriesTotal", primary) { readActiveCaloriesValue(date, it) }

    suspend fun readActiveMinutes(records: DeviceSource<*>, primary: String?, date: LocalDate): DeviceSource<Int> =
        totalFrom(records, "activeMinutesTotal", primary) { readExerciseMinutesValue(date, it) }

    suspend fun readFloorsTotal(records: DeviceSource<*>, primary: String?, date: LocalDate): DeviceSource<Int> =
        totalFrom(records, "floorsTotal", primary) { readFloorsValue(date, it) }

    /**
     * Like the hourly overload: without a primary the given workouts are returned unchanged,
     * otherwise they are read again from the primary package.
     */
    suspend fun readWorkouts(
        records: DeviceSource<*>,
        workouts: DeviceSource<List<Workout>>,
        primary: String?,
        allOrigins: Set<String>,
        date: LocalDate,
    ): DeviceSource<List<Workout>> =
        if (primary == null) workouts else totalFrom(records, "workoutsTotal", primary) { readWorkouts(date, it) }

    // ========== Range reads (weekly trends) ==========

    // Per-day aggregates from first through last of the requested daily metrics (steps, distance,
    // calories, floors), keyed by local date; empty when none of them is requested.
    suspend fun readAggregatedByDay(
        first: LocalDate,
        last: LocalDate,
        types: Set<MetricType>,
    ): Map<LocalDate, AggregationResultGroupedByPeriod> {
        // Only the requested metrics among steps, distance, calories and floors are asked for;
        // other MetricType values add nothing here.
        val metrics = buildSet<AggregateMetric<*>> {
            if (MetricType.STEPS in types) add(StepsRecord.COUNT_TOTAL)
            if (MetricType.DISTANCE in types) add(DistanceRecord.DISTANCE_TOTAL)
            if (MetricType.CALORIES in types) add(TotalCaloriesBurnedRecord.ENERGY_TOTAL)
            if (MetricType.FLOORS in types) add(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)
        }
        if (metrics.isEmpty()) return emptyMap()
        // One call covers the whole range, from first's local midnight through the end of last,
        // sliced into local days with no source filter; rows are keyed by start date, a later row
        // replacing an earlier one on the same date.
        return client("weeklyAggregates").aggregateGroupByPeriod(
            AggregateGroupByPeriodRequest(
                metrics = metrics,
                timeRangeFilter = TimeRangeFilter.between(first.atStartOfDay(), last.plusDays(1).atStartOfDay()),
                timeRangeSlicer = Period.ofDays(1),
            )
        ).associateBy { it.startTime.toLocalDate() }
    }

    // Sleep sessions that can end between the start of first and the end of last.
    suspend fun readSleepSessions(first: LocalDate, last: LocalDate): List<SleepSessionRecord> =
        if (!rangeReadGranted(SleepSessionRecord::class)) emptyList() else readRecords(
            SleepSessionRecord::class,
            TimeRangeFilter.between(SleepMerge.lookbackStart(dayBounds(first).first), dayBounds(last).second),
            emptySet(),
        )

    // Exercise sessions in [start, end); none when active minutes are not requested.
    suspend fun readExerciseSessions(start: Instant, end: Instant, types: Set<MetricType>): List<ExerciseSessionRecord> =
        if (MetricType.ACTIVE_MINUTES !in types) {
            // Returns nothing without a call when ACTIVE_MINUTES is not requested; unlike the
            // range reads below, no grant check is made.
            emptyList()
        } else {
            readRecords(ExerciseSessionRecord::class, TimeRangeFilter.between(start, end), emptySet())
        }

    /**
     * Each of these range reads returns an empty list without a call when PermissionCache lacks
     * the type's read grant; otherwise every writer's records in [start, end) are read.
     */
    suspend fun readHeartRateVariability(start: Instant, end: Instant): List<HeartRateVariabilityRmssdRecord> =
        if (!rangeReadGranted(HeartRateVariabilityRmssdRecord::class)) emptyList() else readRecords(HeartRateVariabilityRmssdRecord::class, TimeRangeFilter.between(start, end), emptySet())

    suspend fun readRestingHeartRate(start: Instant, end: Instant): List<RestingHeartRateRecord> =
        if (!rangeReadGranted(RestingHeartRateRecord::class)) emptyList() else readRecords(RestingHeartRateRecord::class, TimeRangeFilter.between(start, end), emptySet())

    suspend fun readRespiratoryRate(start: Instant, end: Instant): List<RespiratoryRateRecord> =
        if (!rangeReadGranted(RespiratoryRateRecord::class)) emptyList() else readRecords(RespiratoryRateRecord::class, TimeRangeFilter.between(start, end), emptySet())

    suspend fun readHydration(start: Instant, end: Instant): List<HydrationRecord> =
        if (!rangeReadGranted(HydrationRecord::class)) emptyList() else readRecords(HydrationRecord::class, TimeRangeFilter.between(start, end), emptySet())

    // The week's reads of a type whose read grant was not last seen (PermissionCache) read nothing,
    // as Health Connect would refuse them.
    private fun rangeReadGranted(type: KClass<out Record>): Boolean =
        HealthPermission.getReadPermission(type) in grantedPermissions

    companion object {
        private const val TAG = "HealthConnect"

        /**
         * 19 entries: 15 read grants and 4 write grants. hasAllPermissions needs all of them,
         * while countGrantedReadPermissions and HC_READ_PERMISSION_FAMILIES count only the entries
         * containing READ.
         */
        val APP_RELEVANT_PERMISSIONS: Set<String> = setOf(
            HealthPermission.getReadPermission(StepsRecord::class),
            HealthPermission.getReadPermission(DistanceRecord::class),
            HealthPermission.getReadPermission(HeartRateRecord::class),
            HealthPermission.getReadPermission(RestingHeartRateRecord::class),
            HealthPermission.getReadPermission(HeartRateVariabilityRmssdRecord::class),
            HealthPermission.getReadPermission(SleepSessionRecord::class),
            HealthPermission.getReadPermission(WeightRecord::class),
            HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class),
            HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
            HealthPermission.getReadPermission(ExerciseSessionRecord::class),
            HealthPermission.getReadPermission(HydrationRecord::class),
            HealthPermission.getReadPermission(FloorsClimbedRecord::class),
            HealthPermission.getReadPermission(RespiratoryRateRecord::class),
            HealthPermission.getReadPermission(BloodPressureRecord::class),
            HealthPermission.getReadPermission(BasalMetabolicRateRecord::class),
            HealthPermission.getWritePermission(HydrationRecord::class),
            HealthPermission.getWritePermission(SleepSessionRecord::class),
            HealthPermission.getWritePermission(WeightRecord::class),
            HealthPermission.getWritePermission(BloodPressureRecord::class),
        )

        /**
         * The same set under another name.
         */
        val PERMISSIONS: Set<String> get() = APP_RELEVANT_PERMISSIONS

        /**
         * Each constant is the Health Connect permission string for one record type, computed once
         * when the companion is loaded.
         */
        val HC_WRITE_HYDRATION: String = HealthPermission.getWritePermission(HydrationRecord::class)
        val HC_WRITE_SLEEP: String = HealthPermission.getWritePermission(SleepSessionRecord::class)
        val HC_WRITE_WEIGHT: String = HealthPermission.getWritePermission(WeightRecord::class)
        val HC_READ_BLOOD_PRESSURE: String = HealthPermission.getReadPermission(BloodPressureRecord::class)
        val HC_WRITE_BLOOD_PRESSURE: String = HealthPermission.getWritePermission(BloodPressureRecord::class)

        /**
         * Getters returning the same strings under other names; writeWeightPermission and
         * WEIGHT_WRITE_PERMISSION are identical.
         */
        val writeHydrationPermission: String get() = HC_WRITE_HYDRATION
        val writeSleepPermission: String get() = HC_WRITE_SLEEP
        val writeWeightPermission: String get() = HC_WRITE_WEIGHT
        val WEIGHT_WRITE_PERMISSION: String get() = HC_WRITE_WEIGHT
        val writeBloodPressurePermission: String get() = HC_WRITE_BLOOD_PRESSURE

        // The read grants last seen by grantedReadPermissions.
        val grantedPermissions: Set<String> get() = PermissionCache.grantedReads

        /**
         * The same conversion as the private extension in the class, for callers outside it.
         */
        fun toDataOrigins(origins: Set<String>?): Set<DataOrigin> =
            origins?.map { DataOrigin(it) }?.toSet() ?: emptySet()

        // Start and end of the local day in the device zone.
        fun dayRange(date: LocalDate): Pair<Instant, Instant> {
            // The same bounds as dayBounds on an instance, for callers without a repository.
            val zone = ZoneId.systemDefault()
            return date.atStartOfDay(zone).toInstant() to date.plusDays(1).atStartOfDay(zone).toInstant()
        }

        /**
         * Computed once from the set above, giving 15.
         */
        val HC_READ_PERMISSION_FAMILIES: Int =
            APP_RELEVANT_PERMISSIONS.count { it.contains("READ") }
    }
}
