/*
 * Builds one day's health summary in two waves of reads. The first wave starts fourteen
 * permission-gated reads of raw records before awaiting any of them. It then counts which record
 * origins supplied each metric and resolves a primary source through HealthOrigins. It also
 * overwrites SourceDebugInfo.lastSnapshot with that decision. The second wave computes daily
 * totals restricted to the primary source, so it can only start after the first wave has been
 * awaited. The results are packed into DailyData, a per-type map of wrapped results, and a set of
 * metrics that came back empty.
 */
package app.health.data

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import app.health.debug.SourceDebugInfo
import health.DailyData
import health.HeartRateStats
import app.diagnostics.DataSourceSnapshot
import app.diagnostics.DeviceSource
import app.diagnostics.EmptyResult
import app.diagnostics.PermissionMissing
import app.diagnostics.SourceValue
import androidx.health.connect.client.records.RespiratoryRateRecord
import health.Hydration
import java.time.LocalDate
import kotlinx.coroutines.coroutineScope

/**
 * A null grantedPermissions means the grants are unknown, and every read is attempted. waterGoal
 * and mutedWaterSources reach only the hydration read. packageName is this app's own package,
 * which is handed to source resolution.
 */
class DailySummaryReader internal constructor(
    private val waterGoal: Int,
    private val repository: HealthRepository,
    private val packageName: String,
    private val date: LocalDate,
    private val grantedPermissions: Set<String>?,
    private val mutedWaterSources: Set<String>,
) {
    /**
     * Reads all metrics of one day, picks the preferred data source from the record origins
     * and reads the daily totals for that source.
     */
    suspend fun read(): DayReadResult = coroutineScope {
        // All fourteen reads are started before the first await, so they can run side by side.
        // Some pairs share one permission: both step reads use STEPS, calories and active calories
        // use CALORIES, and exercise and workouts use ACTIVE_MINUTES. Denying one of these
        // permissions empties both reads of its pair.
        val stepsDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.STEPS, "steps") { repository.readStepsRecords(date) }
        }
        val hourlyStepsDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.STEPS, "hourlySteps") { repository.readHourlyStepRecords(date) }
        }
        val heartRateDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.HEART_RATE, "heartRate") { repository.readHeartRate(date) }
        }
        val hrvDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.HRV, "hrv") { repository.readHrv(date) }
        }
        val sleepDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.SLEEP, "sleep") { repository.readSleep(date, true) }
        }
        val weightDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.WEIGHT, "weight") { repository.readWeight(date) }
        }
        val caloriesDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.CALORIES, "calories") { repository.readCalorieRecords(date) }
        }
        val activeCaloriesDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.CALORIES, "activeCalories") { repository.readActiveCalorieRecords(date) }
        }
        val exerciseDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.ACTIVE_MINUTES, "activeMinutes") { repository.readExerciseRecords(date) }
        }
        val hydrationDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.HYDRATION, "hydration") {
                repository.readHydration(date, mutedWaterSources, waterGoal)
            }
        }
        val distanceDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.DISTANCE, "distance") { repository.readDistanceRecords(date) }
        }
        val workoutRecordsDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.ACTIVE_MINUTES, "workouts") { repository.readWorkoutRecords(date) }
        }
        val floorsDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.FLOORS, "floors") { repository.readFloorRecords(date) }
        }
        val breathingDeferred = repository.asyncRead(this) {
            readIfGranted(repository, grantedPermissions, DataType.BREATHING, "breathing") { repository.readBreathingRecords(date) }
        }

        // Each value is a DeviceSource wrapper rather than a bare value. A denied permission shows
        // up here as EmptyResult, and a failure is whatever repository.readSafely returns for it.
        val stepsRecords = stepsDeferred.await()
        val hourlyStepRecords = hourlyStepsDeferred.await()
        val heartRate = heartRateDeferred.await()
        val hrv = hrvDeferred.await()
        val sleep = sleepDeferred.await()
        val weight = weightDeferred.await()
        val calorieRecords = caloriesDeferred.await()
        val activeCalorieRecords = activeCaloriesDeferred.await()
        val exerciseRecords = exerciseDeferred.await()
        val hydration = hydrationDeferred.await()
        val distanceRecords = distanceDeferred.await()
        val workoutRecords = workoutRecordsDeferred.await()
        val floorRecords = floorsDeferred.await()
        val breathingRecords = breathingDeferred.await()

        // This step must come after sleep is awaited, because breathing samples are narrowed to
        // the main sleep span that the sleep read reports.
        val breathing = repository.mapValue(breathingRecords) { samples -> breathingRateDuringSleep(samples, sleep) }

        // Only these six metrics vote on the primary source. Heart rate and sleep origins are
        // passed to resolve as separate arguments instead of being counted. A read with no
        // origins, such as a denied one, contributes an empty set.
        val originsByMetric = mapOf(
            "steps" to (repository.originsOf(stepsRecords) ?: emptySet()),
            "distance" to (repository.originsOf(distanceRecords) ?: emptySet()),
            "calories" to (repository.originsOf(calorieRecords) ?: emptySet()),
            "activeCalories" to (repository.originsOf(activeCalorieRecords) ?: emptySet()),
            "activeMinutes" to (repository.originsOf(exerciseRecords) ?: emptySet()),
            "floors" to (repository.originsOf(floorRecords) ?: emptySet()),
        )
        // Maps each raw sleep origin to its latest time. It is empty unless the sleep read
        // produced a SourceValue.
        val sleepTimesByOrigin = (sleep as? SourceValue)?.value?.originLatest ?: emptyMap()

        // Origins are normalized per metric before counting, so raw origins that normalize to the
        // same key are counted together. The grouping below follows the same rule and keeps the
        // maximum time when several raw sleep origins share a normalized key.
        val countsByOrigin = HealthOrigins.countByOrigin(originsByMetric.values.map { HealthOrigins.normalizeAll(it) })
        val heartRateOrigins = HealthOrigins.normalizeAll(repository.originsOf(heartRate) ?: emptySet())
        // Latest sleep end time per normalized origin.
        val latestSleepByOrigin = sleepTimesByOrigin.entries
            .groupBy({ HealthOrigins.normalize(it.key) }, { it.value })
            .mapValues { it.value.max() }
        // The resolved package may be null, which later makes relatedOrigins null. The function
        // reference lets resolve look up display labels for candidate packages.
        val resolved = HealthOrigins.resolve(countsByOrigin, heartRateOrigins, latestSleepByOrigin, packageName, repository::appLabel)
        val primary = resolved.packageName

        // The snapshot copies the candidate list and metric map into fresh ArrayList and
        // LinkedHashMap instances. Heart rate and sleep origins appear only here, next to the six
        // counted metrics. Each metric's origins are sorted and joined with commas; for example
        // {b, a} becomes "a, b".
        val candidateLabels = resolved.candidates.map { "${it.packageName} (${it.label})" }
        SourceDebugInfo.lastSnapshot = DataSourceSnapshot(
            date.toString(),
            primary,
            resolved.label,
            ArrayList(candidateLabels),
            LinkedHashMap((originsByMetric + mapOf(
                "heartRate" to (repository.originsOf(heartRate) ?: emptySet()),
                "sleep" to sleepTimesByOrigin.keys,
            )).mapValues { it.value.sorted().joinToString(", ") }),
        )
        // This is the union of raw, not normalized, origins across the six counted metrics. It is
        // passed only to the hourly steps and workouts reads.
        val allOrigins = originsByMetric.values.flatten().toSet()

        // The second wave reuses the first-wave records and filters them by primary, so it cannot
        // start before primary is known. These eight reads also start together and are awaited
        // afterwards.
        val stepsTotalDeferred = repository.asyncRead(this) { repository.readStepsTotal(stepsRecords, primary, date) }
        val hourlyStepsTotalDeferred = repository.asyncRead(this) {
            repository.readHourlySteps(stepsRecords, hourlyStepRecords, primary, allOrigins, date)
        }
        val distanceTotalDeferred = repository.asyncRead(this) { repository.readDistanceTotal(distanceRecords, primary, date) }
        val caloriesTotalDeferred = repository.asyncRead(this) { repository.readCaloriesTotal(calorieRecords, primary, date) }
        val activeCaloriesTotalDeferred = repository.asyncRead(this) {
            repository.readActiveCaloriesTotal(activeCalorieRecords, primary, date)
        }
        val activeMinutesDeferred = repository.asyncRead(this) { repository.readActiveMinutes(exerciseRecords, primary, date) }
        val floorsTotalDeferred = repository.asyncRead(this) { repository.readFloorsTotal(floorRecords, primary, date) }
        val workoutsDeferred = repository.asyncRead(this) {
            repository.readWorkouts(exerciseRecords, workoutRecords, primary, allOrigins, date)
        }

        val stepsTotal = stepsTotalDeferred.await()
        val hourlySteps = hourlyStepsTotalDeferred.await()
        val distanceTotal = distanceTotalDeferred.await()
        val caloriesTotal = caloriesTotalDeferred.await()
        val activeCaloriesTotal = activeCaloriesTotalDeferred.await()
        val activeMinutes = activeMinutesDeferred.await()
        val floorsTotal = floorsTotalDeferred.await()
        val workouts = workoutsDeferred.await()

        // Unwraps the payload inside each wrapper while keeping the wrapper, so an empty or
        // missing read stays distinguishable from a real value.
        val heartRateStats = repository.mapValue(heartRate) { it.value }
        val sleepData = repository.mapValue(sleep) { it.data }

        // Without active calories, fall back to the basal metabolic rate when it may be read.
        val basalCalories = if (repository.valueOr(activeCaloriesTotal, 0) == 0) {
            val permission = HealthPermission.getReadPermission(BasalMetabolicRateRecord::class)
            if (grantedPermissions == null || grantedPermissions.contains(permission)) {
                // Any exception from the basal read yields 0 instead of failing the whole day. For
                // example, if active calories came back EmptyResult, valueOr gives 0 and the basal
                // rate is read when permitted.
                runCatching { repository.readBasalMetabolicRate(date) }.getOrDefault(0)
            } else {
                0
            }
        } else {
            0
        }

        // Every missing metric collapses to a neutral default here: 0, 0f, an empty list, empty
        // sleep, or null for weightReading. Callers that need to tell "none recorded" apart from
        // "zero" must use resultsByType instead.
        val data = DailyData(
            date = date,
            steps = repository.valueOr(stepsTotal, 0),
            hourlySteps = repository.valueOr(hourlySteps, emptyList()),
            distanceMeters = repository.valueOr(distanceTotal, 0),
            calories = repository.valueOr(caloriesTotal, 0),
            activeCalories = repository.valueOr(activeCaloriesTotal, 0),
            basalCalories = basalCalories,
            activeMinutes = repository.valueOr(activeMinutes, 0),
            heartRate = repository.valueOr(heartRateStats, HeartRateStats(0, 0, 0, 0)),
            hrv = repository.valueOr(hrv, 0),
            sleep = repository.valueOr(sleepData, repository.emptySleep()),
            hydration = Hydration(repository.valueOr(repository.mapValue(hydration) { it.totalMl }, 0)),
            weight = repository.valueOr(repository.mapValue(weight) { it.exactDayKg }, 0f),
            weightReading = repository.valueOr(repository.mapValue(weight) { it.reading }, null),
            workouts = repository.valueOr(workouts, emptyList()),
            waterEntries = repository.valueOr(repository.mapValue(hydration) { repository.hydrationEntries(it) }, emptyList()),
            floors = repository.valueOr(floorsTotal, 0),
            breathingRate = repository.valueOr(breathing, 0f),
        )

        // Keeps the wrapped results per type for callers that need to know why a value is absent.
        // Active calories, workouts and hourly steps have no entry here; they are reported only
        // through unavailable.
        val resultsByType = mapOf(
            DataType.STEPS to stepsTotal,
            DataType.DISTANCE to distanceTotal,
            DataType.HEART_RATE to heartRateStats,
            DataType.HRV to hrv,
            DataType.SLEEP to sleepData,
            DataType.WEIGHT to repository.mapValue(weight) { it.reading },
            DataType.CALORIES to caloriesTotal,
            DataType.ACTIVE_MINUTES to activeMinutes,
            DataType.HYDRATION to hydration,
            DataType.FLOORS to floorsTotal,
            DataType.BREATHING to breathing,
        )

        // Only EmptyResult marks a metric unavailable. A failed read represented by another
        // DeviceSource type is not listed here.
        val unavailable = buildSet {
            if (activeCaloriesTotal is EmptyResult) {
                add("activeCalories")
            }
            if (workouts is EmptyResult) {
                add("workouts")
            }
            if (hourlySteps is EmptyResult) {
                add("hourlySteps")
            }
        }

        // Counts the raw step records from the first wave, before any filtering by primary.
        val stepsCount = repository.countOf(stepsRecords)
        // The origin list is flattened with duplicates kept. When no origin is related, the
        // primary alone is used. Without a primary the value stays null rather than empty.
        val relatedOrigins = if (primary != null) {
            HealthOrigins.relatedOrigins(primary, originsByMetric.values.flatten()).ifEmpty { setOf(primary) }
        } else {
            null
        }
        // This is null unless the weight read produced a SourceValue.
        val weightResult = (weight as? SourceValue)?.value

        DayReadResult(data, resultsByType, resolved, stepsCount, relatedOrigins, unavailable, weightResult)
    }

    /**
     * Returns [EmptyResult] when the read permission of [type] is not granted,
     * otherwise runs [block] through the repository's guarded read.
     */
    private suspend fun <T> readIfGranted(
        repository: HealthRepository,
        granted: Set<String>?,
        type: DataType,
        label: String,
        block: suspend () -> T,
    ): DeviceSource<T> {
        // Grants are checked as permission strings derived from the DataType. For example, if
        // HEART_RATE's permission is not in a non-null set, the result is EmptyResult and block
        // never runs.
        val readPermission = type.readPermission
        if (granted != null && !granted.contains(readPermission)) {
            return EmptyResult
        }
        return repository.readSafely(label, block)
    }

    // Average breathing rate while asleep: the samples inside the main sleep, or every sample of
    // the day when there is no main sleep; 0 without samples.
    private fun breathingRateDuringSleep(samples: List<RespiratoryRateRecord>, sleep: DeviceSource<SleepRead>): Float {
        // The span is half-open. With a span of 23:00 to 07:00, a sample at 06:59 counts and one
        // at exactly 07:00 does not. A sample exactly at 23:00 counts.
        val span = (sleep as? SourceValue)?.value?.mainSpan
        val rates = samples
            .filter { span == null || (!it.time.isBefore(span.first) && it.time.isBefore(span.second)) }
            .map { it.rate }
        return if (rates.isEmpty()) 0f else rates.average().toFloat()
    }

    companion object {
        /**
         * Runs [block] through the repository's guarded read when the read of [type] is granted;
         * a null set means the grants are unknown, so the read is attempted. Without the grant the
         * result is [PermissionMissing] and the repository is not touched.
         */
        suspend fun <T> readIfPermitted(
            repository: HealthRepository,
            granted: Set<DataType>?,
            type: DataType,
            label: String,
            block: suspend () -> T,
        ): DeviceSource<T> {
            // Unlike readIfGranted, this checks grants as DataType values through
            // HistoryRangeReader and reports a denial as PermissionMissing rather than
            // EmptyResult.
            if (!HistoryRangeReader.isReadGranted(granted, type)) return PermissionMissing
            return repository.readSafely(label, block)
        }
    }
}
