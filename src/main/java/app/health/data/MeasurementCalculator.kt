/*
 * Groups stateless helpers for health measurements: averaging readings in a time window, building
 * 25-slot cumulative curves from hourly data, interpolating quantiles, merging systolic/diastolic
 * readings, summarising weight samples, spotting quota errors and choosing what a calorie ring
 * shows. The only shared data is the fixed hourlyWeights table, and only scaledCumulative reads
 * it.
 */
package app.health.data

import health.WeightReading
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.roundToInt

object MeasurementCalculator {
    /**
     * Twenty-four relative weights indexed 0 to 23; scaledCumulative divides each by their sum,
     * 233, so only their proportions matter.
     */
    @JvmField
    val hourlyWeights = floatArrayOf(
        0f, 0f, 0f, 0f, 0f, 1f, 3f, 9f, 16f, 12f, 10f, 14f,
        12f, 11f, 18f, 13f, 9f, 26f, 34f, 20f, 12f, 7f, 4f, 2f
    )

    /**
     * Keeps readings timed in the half-open window [start, end), so a reading exactly at end is
     * excluded; no match gives null rather than the NaN that averaging an empty list would give.
     */
    fun <T> averageInRange(
        readings: List<T>,
        start: Instant,
        end: Instant,
        timeOf: (T) -> Instant,
        valueOf: (T) -> Float
    ): Float? = readings
        .filter {
            val value = timeOf(it)
            !value.isBefore(start) && value.isBefore(end)
        }
        .takeIf { it.isNotEmpty() }
        ?.map(valueOf)
        ?.average()
        ?.toFloat()

    /**
     * Slot 0 stays 0 and slot h+1 holds the sum of hours 0..h, so slot 24 is the day total;
     * missing hours count as zero and entries past index 23 are ignored, e.g. [2, 3] gives 0, 2,
     * 5, 5, …
     */
    fun cumulativeHourly(hourly: List<Int>): FloatArray = FloatArray(25).also { cumulative ->
        var total = 0f
        for (hour in 0 until 24) {
            total += hourly.getOrNull(hour) ?: 0
            cumulative[hour + 1] = total
        }
    }

    /**
     * Spreads total over the day in proportion to hourlyWeights, in the same 25-slot layout as
     * cumulativeHourly; a total of 233 leaves slots 0 to 5 at 0, puts 1 in slot 6 and ends near
     * 233, up to float rounding.
     */
    fun scaledCumulative(total: Float): FloatArray {
        val weightTotal = hourlyWeights.sum()
        var value = 0f
        return FloatArray(25).also { cumulative ->
            for (hour in 0 until 24) {
                value += hourlyWeights[hour] / weightTotal * total
                cumulative[hour + 1] = value
            }
        }
    }

    /**
     * Empty input gives 0 instead of failing; halves round up, so [1.0, 2.0] gives 2.
     */
    fun roundedAverage(values: List<Double>): Int = values
        .takeIf { it.isNotEmpty() }
        ?.average()
        ?.roundToInt() ?: 0

    /**
     * Readings with equal time, systolic and diastolic count as the same in withoutIncoming,
     * whatever their position, location or record id.
     */
    fun toSummaryKey(m: BodyReading): Triple<LocalDateTime, Int, Int> = Triple(
        m.time,
        m.systolic,
        m.diastolic
    )

    /**
     * Only positive weights dated exactly asOf count, so a null day never matches; equal times are
     * ordered by weight, so the heaviest wins.
     */
    fun latestSampleOn(samples: List<WeightSample>, asOf: LocalDate): Float? = samples
        .filter { it.kg > 0f && it.day == asOf }
        .sortedWith(compareBy<WeightSample>({ it.time }, { it.kg }))
        .lastOrNull()
        ?.kg

    /**
     * True when any throwable in the cause chain has a message containing "quota" or "rate
     * limited" in any letter case; seen compares by identity.
     */
    fun isRateLimited(e: Exception): Boolean {
        val seen = mutableListOf<Throwable>()
        var cause: Throwable? = e
        // Walks the cause chain, stopping on a cycle
        while (cause != null && seen.none { it === cause }) {
            // A SecurityException's own message is ignored, but its causes are still checked.
            if (cause !is SecurityException) {
                val text = cause.message?.lowercase()
                if (text != null && ("quota" in text || "rate limited" in text)) {
                    return true
                }
            }
            seen += cause
            cause = cause.cause
        }
        return false
    }

    // Incoming readings replace stored ones with the same client record id;
    // readings with the same time and values are kept once.
    fun withoutIncoming(
        list: ArrayList<BodyReading>,
        incoming: List<BodyReading>
    ): ArrayList<BodyReading> {
        // Incoming readings without a client record id remove nothing; they drop out only as
        // duplicates.
        val incomingIds = incoming.mapNotNull { it.clientRecordId }.toSet()
        // sortedBy is stable and stored items come before incoming ones, so for a duplicate
        // summary key distinctBy keeps the stored copy.
        return list
            .filterNot { item ->
                item.clientRecordId.let { id -> id != null && id in incomingIds }
            }
            .plus(incoming)
            .sortedBy { it.time }
            .distinctBy { toSummaryKey(it) }
            .toCollection(ArrayList())
    }

    /**
     * Linear interpolation at a fraction of the list, 0 being the first element and 1 the last;
     * for [10, 20, 40] at 0.75 the floor is 1 and the fraction 0.5, giving 30. The list must not
     * be empty.
     */
    fun interpolate(
        list: List<Number>,
        position: Float
    ): Float = if (list.size != 1) {
        val floor = (position * (list.size - 1)).toInt()
        // At position 1 the floor is already the last index, so the ceiling is clamped to it.
        val ceiling = minOf(list.size - 1, floor + 1)
        val low = list[floor].toFloat()
        low + (list[ceiling].toFloat() - low) * (position * (list.size - 1) - floor)
    } else {
        list[0].toFloat()
    }

    // The q-quantile of sorted values, interpolated like interpolate.
    fun percentile(values: List<Number>, q: Float): Float = interpolate(values, q)

    fun toSummary(
        list: List<WeightSample>,
        asOf: LocalDate,
        id: ZoneId
    ): WeightReading? {
        // Each positive sample is dated by its own day or else its time in zone id; later dates
        // than asOf are dropped and the rest ordered by date, then time.
        val sorted = list
            .filter { it.kg > 0f }
            .map { sample ->
                sample to (sample.day ?: sample.time.atZone(id).toLocalDate())
            }
            .filterNot { it.second.isAfter(asOf) }
            .sortedWith(
                compareBy<Pair<WeightSample, LocalDate>>({ it.second }, { it.first.time })
            )
        if (sorted.isEmpty()) return null

        val latest = sorted.last()
        // The most recent reading from an earlier day
        val baseline = sorted.lastOrNull { it.second.isBefore(latest.second) }
        return WeightReading(
            kg = latest.first.kg,
            measuredOn = latest.second,
            previousKg = baseline?.first?.kg,
            previousOn = baseline?.second
        )
    }

    /**
     * The first matching branch wins: measured active, then total minus resting, then total
     * against its own goal, else empty; permission gates only the branches using total, and goals
     * below 1 count as 1.
     */
    fun calorieStatus(
        active: Int,
        total: Int,
        resting: Int,
        activeGoal: Int,
        totalGoal: Int,
        permission: Boolean
    ): CalorieRingState = when {
        active > 0 -> CalorieRingState(
            mode = ActivityState.ACTIVE,
            label = "Active",
            value = active,
            goal = activeGoal,
            fraction = active.toFloat() / activeGoal.coerceAtLeast(1),
            hasData = true
        )
        // Total 2000, resting 1600 and active goal 500 give value 400 and fraction 0.8; resting
        // above total gives 0.
        resting > 0 && total > 0 && permission -> CalorieRingState(
            mode = ActivityState.ESTIMATED,
            label = "Active (est.)",
            value = (total - resting).coerceAtLeast(0),
            goal = activeGoal,
            fraction = (total - resting).coerceAtLeast(0).toFloat() / activeGoal.coerceAtLeast(1),
            hasData = true
        )
        total > 0 && permission -> CalorieRingState(
            mode = ActivityState.TOTAL,
            label = "Total",
            value = total,
            goal = totalGoal,
            fraction = total.toFloat() / totalGoal.coerceAtLeast(1),
            hasData = true
        )
        else -> CalorieRingState(
            mode = ActivityState.EMPTY,
            label = "No calorie data",
            value = 0,
            goal = activeGoal,
            fraction = 0f,
            hasData = false
        )
    }
}
