/*
 * Works out the first day of a user's health history within a look-back window that ends at the
 * start of the day after [date]. The granted permission strings in metric decide which totals go
 * into one per-day aggregate read. The same strings then go, with the same window and zone, to
 * eight earliestDate lookups on HealthRepository, run one after another. Each lookup gets a lambda
 * that picks the timestamp to date its records by. Nothing is kept between calls, so every load
 * queries the repository again.
 */
package app.health.data

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import java.time.LocalDate
import java.time.ZoneId

/**
 * ActivityByDayLoader — finds the earliest day with health data in the five years up to [date].
 *
 * Two sources are combined:
 *
 *   1. **Server-side aggregate** — per-day totals of the granted types among Steps, Distance,
 *      Floors and ActiveCalories; the earliest day whose summed total is above zero counts.
 *
 *   2. **Oldest record per type** — Sleep, Weight, ExerciseSession, Hydration, HRV,
 *      RestingHeartRate, RespiratoryRate and HeartRate, read one after another.
 *
 * Returns the earliest of all these dates, or null if nothing is found.
 */
class ActivityByDayLoader(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val metric: Set<String>,
) {
    /** @return the earliest date with data, or null if nothing is found. */
    suspend fun load(): LocalDate? {
        // The zone is read once and shared by the window instants and every earliestDate call, so
        // all lookups map instants to days the same way.
        val zone = ZoneId.systemDefault()
        // Counts back 1826 days from [date]; for example 2024-03-10 gives a window start of
        // 2019-03-11 at local midnight.
        val windowStart = date.minusDays(1826)
            .atStartOfDay(zone).toInstant()
        // Ending at midnight after [date] means records from any time during [date] itself fall
        // before the bound.
        val windowEnd = date.plusDays(1)
            .atStartOfDay(zone).toInstant()

        // ── Step 1: server-side aggregate (steps + movement) ─────────────────────────────────
        val activityByDay: Map<LocalDate, Long> = run {
            // Only metrics whose read permission appears in metric are requested.
            val seenTypes = buildSet<AggregateMetric<*>> {
                if (MetricType.STEPS.readPermission in metric) add(StepsRecord.COUNT_TOTAL)
                if (MetricType.DISTANCE.readPermission in metric) add(DistanceRecord.DISTANCE_TOTAL)
                if (MetricType.FLOORS.readPermission in metric) add(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)
                // Active calories has no MetricType entry here, so its permission string is built
                // from the record class instead.
                if (HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class) in metric)
                    add(ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL)
            }

            // With no granted movement type the aggregate call is skipped, and the empty map later
            // yields no earliest active day.
            if (seenTypes.isEmpty()) emptyMap()
            else {
                // These are the same day bounds as windowStart and windowEnd, but as LocalDateTime
                // values with no zone, which is what readAggregatedByDay takes.
                val startTime = date.minusDays(1826).atStartOfDay()
                val endTime = date.plusDays(1).atStartOfDay()
                val byDay = repository.readAggregatedByDay(
                    "horizonActivity",
                    seenTypes,
                    startTime,
                    endTime,
                    null,
                )
                // The sum mixes steps, metres, floors and kilocalories, so it means nothing as a
                // quantity; it only feeds the later test for a total above zero.
                byDay.mapValues { (_, result) ->
                    val steps = result[StepsRecord.COUNT_TOTAL] ?: 0L
                    // A metric that was not requested, or has no value for that day, reads as null
                    // and counts as zero.
                    val dist = result[DistanceRecord.DISTANCE_TOTAL]?.inMeters ?: 0.0
                    val floors = result[FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL] ?: 0.0
                    val kcal = result[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories ?: 0.0
                    // Each double is truncated before adding, so a day with 0 steps, 0.6 m, 0
                    // floors and 0.4 kcal sums to 0 and is not counted as active.
                    steps + dist.toLong() + floors.toLong() + kcal.toLong()
                }
            }
        }

        // ── Step 2: oldest record date per type, read one after another ──────────────────────
        val oldestRecordDays = arrayOf(
            repository.earliestDate(
                type = SleepSessionRecord::class,
                metric = MetricType.SLEEP,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.endTime },
            ),
            repository.earliestDate(
                type = WeightRecord::class,
                metric = MetricType.WEIGHT,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.time },
            ),
            repository.earliestDate(
                type = ExerciseSessionRecord::class,
                metric = MetricType.ACTIVE_MINUTES,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.endTime },
            ),
            repository.earliestDate(
                type = HydrationRecord::class,
                metric = MetricType.HYDRATION,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.endTime },
            ),
            repository.earliestDate(
                type = HeartRateVariabilityRmssdRecord::class,
                metric = MetricType.HRV,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.time },
            ),
            repository.earliestDate(
                type = RestingHeartRateRecord::class,
                metric = MetricType.RESTING_HR,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.time },
            ),
            repository.earliestDate(
                type = RespiratoryRateRecord::class,
                metric = MetricType.BREATHING,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.time },
            ),
            repository.earliestDate(
                type = HeartRateRecord::class,
                metric = MetricType.HEART_RATE,
                granted = metric,
                start = windowStart,
                end = windowEnd,
                zone = zone,
                timeOf = { it.startTime },
            ),
        )

        // ── Merge: earliest active day and oldest record days ────────────────────────────────
        val earliestActiveDay = activityByDay.filterValues { it > 0L }.keys.minOrNull()
        // Lookups that returned null drop out, and the active day joins only if one exists. For
        // example, sleep on 2021-05-02, weight on 2022-01-10 and an active day on 2021-04-30 give
        // 2021-04-30. With nothing found anywhere the result is null.
        return (oldestRecordDays.filterNotNull() + listOfNotNull(earliestActiveDay)).minOrNull()
    }
}
