package app.reading

import app.health.data.BpReading
import calendar.pager.AxisLabels
import calendar.pager.Period
import calendar.pager.RangeStat
import calendar.pager.RangeWindow
import java.time.LocalDate
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Builds one [BpPage] for a window from the blood-pressure readings.
 *
 * The daily aggregates are the min and max of both systolic and diastolic.
 */
object BpPageBuilder {

    /**
     * Order matters: the first step that fits wins, and the last entry is the fallback when none
     * fit.
     */
    val axisSteps = listOf(5, 10, 20, 25, 50)
    val labelDays = setOf(1, 8, 15, 22, 29) // days of the month that get an axis label

    fun buildPage(
        window: RangeWindow,
        readings: List<BpReading>,
        today: LocalDate,
        locale: Locale,
    ): BpPage {
        // Drop readings dated after today.
        val kept = readings.filter { !it.time.toLocalDate().isAfter(today) }

        // Filter to the window, sort by time ascending, then group by
        // local date; the stats block below reuses the same filtered/sorted list.
        val windowReadings = kept
            .filter { it.time.toLocalDate() in window.start..window.end }
            .sortedBy { it.time }
        val byDate = windowReadings.groupBy { it.time.toLocalDate() }

        // Partition into one bucket per day of the window, oldest→newest.
        val days = (window.end.toEpochDay() - window.start.toEpochDay() + 1).toInt()
        val buckets = ArrayList<Bucket>(days)
        for (i in 0 until days) {
            val date = window.start.plusDays(i.toLong())
            buckets += when {
                // Future days are never NoDataBucket, so they count toward neither the missing
                // caption nor daysInPeriod.
                date.isAfter(today) -> FutureBucket
                else -> {
                    val dayReadings = byDate[date]
                    if (dayReadings.isNullOrEmpty()) {
                        NoDataBucket
                    } else {
                        val sysLow = dayReadings.minOf { it.systolic }
                        val sysHigh = dayReadings.maxOf { it.systolic }
                        val diaLow = dayReadings.minOf { it.diastolic }
                        val diaHigh = dayReadings.maxOf { it.diastolic }
                        BloodPressureReading(
                            sysLow,
                            sysHigh,
                            diaLow,
                            diaHigh,
                            dayReadings.size,
                        )
                    }
                }
            }
        }
        // windowReadings is sorted ascending and sortedBy is stable, so among equal times the one
        // later in the input wins.
        val latest = windowReadings.lastOrNull()
        val missingDays = buckets.count { it is NoDataBucket }

        // hero is a "sys/dia" composite of the latest reading.
        // subLine uses the real reading count.
        val hero = latest?.let { "${it.systolic}/${it.diastolic}" } ?: "–"
        val subLine = if (windowReadings.isEmpty()) {
            "No readings in this window"
        } else {
            val noun = if (windowReadings.size == 1) "reading" else "readings"
            "${windowReadings.size} $noun in this window, latest in the period"
        }

        // Scale is computed once across both lines: the global min is the
        // lowest of the systolic and diastolic lows, the global max the
        // highest of the systolic and diastolic highs.
        val bpBuckets = buckets.filterIsInstance<BloodPressureReading>()
        // niceBounds always returns an even number of at least 2 steps, so every candidate has at
        // least 3 gridlines.
        val bounds: IntProgression? = if (bpBuckets.isNotEmpty()) {
            val globalMin = bpBuckets.minOf { minOf(it.sysLow, it.diaLow) }
            val globalMax = bpBuckets.maxOf { maxOf(it.sysHigh, it.diaHigh) }
            // Candidates in order: take the first step whose bounds fit in
            // 5 gridlines, otherwise fall back to the largest step.
            axisSteps.firstNotNullOfOrNull { step ->
                niceBounds(globalMin, globalMax, step)
                    .takeIf { (it.last - it.first) / step + 1 <= 5 }
            } ?: niceBounds(globalMin, globalMax, axisSteps.last())
        } else {
            null
        }

        // Week pages use the fixed weekday labels. Other periods label by 1-based position in the
        // window, not by calendar date.
        val axisLabels: List<String> = when (window.period) {
            Period.WEEK -> AxisLabels.WEEKDAYS
            else -> (1..days).map { dayNum ->
                if (dayNum in labelDays) AxisLabels.dayOfMonth(dayNum, locale) else ""
            }
        }

        // Stats block pinned order: [Latest, Average, Highest, Readings].
        val daysInPeriod = buckets.count { it !is FutureBucket }
        val observedLatest = windowReadings.lastOrNull()
        // Ranked by systolic only. On ties maxByOrNull keeps the earliest reading.
        val observedHighest = windowReadings.maxByOrNull { it.systolic }
        val averageCaption = if (windowReadings.isEmpty()) {
            null
        } else {
            // Averages every reading, not the daily buckets, so a day with many readings weighs
            // more.
            val avgSys = windowReadings.map { it.systolic }.average().roundToInt()
            val avgDia = windowReadings.map { it.diastolic }.average().roundToInt()
            "$avgSys/$avgDia"
        }

        val daysWithReading = buckets.count { it is BloodPressureReading }
        val daysWord = if (daysInPeriod == 1) "day" else "days"
        val stats = listOf(
            RangeStat(
                value = observedLatest?.let { "${it.systolic}/${it.diastolic}" } ?: "–",
                unit = null,
                label = "Latest",
                note = null,
            ),
            RangeStat(
                value = averageCaption ?: "–",
                unit = null,
                label = "Average",
                note = null,
            ),
            RangeStat(
                value = observedHighest?.let { "${it.systolic}/${it.diastolic}" } ?: "–",
                unit = null,
                label = "Highest",
                note = null,
            ),
            RangeStat(
                value = windowReadings.size.toString(),
                unit = null,
                label = "Readings",
                note = "on $daysWithReading of $daysInPeriod $daysWord",
            ),
        )

        val missing = if (missingDays > 0) {
            if (missingDays == 1) "1 day here had no reading." else "$missingDays days here had no reading."
        } else {
            null
        }

        return BpPage(
            label = window.label,
            hero = hero,
            subLine = subLine,
            buckets = buckets,
            bounds = bounds,
            axisLabels = axisLabels,
            stats = stats,
            missing = missing,
            isEmpty = windowReadings.isEmpty(),
        )
    }

    /**
     * Rounds [low] down and [high] up to multiples of [step], keeps at least
     * one step of headroom on each side and an even number of steps in total.
     */
    fun niceBounds(low: Int, high: Int, step: Int): IntProgression {
        // floorDiv rounds toward negative infinity, so negative inputs also round down. For
        // example, low 72 with step 20 gives 60.
        var start = Math.floorDiv(low, step) * step
        // Negating, floor-dividing and negating again rounds high up to a multiple of step. For
        // example, 141 with step 20 gives 160.
        var end = -Math.floorDiv(-high, step) * step
        if (end == start) {
            end += step
        }
        // A low that already sits on a gridline is pushed one step further out, so the data never
        // touches the edge.
        if (low == start) {
            start -= step
        }
        if (high == end) {
            end += step
        }
        // An odd step count is widened by one step at the top. For example, 60..160 with step 20
        // is 5 steps, so the result becomes 60..180.
        val last = if ((end - start) / step % 2 != 0) end + step else end
        // The progression steps by 1. Only first and last carry the bounds, not the chosen step.
        return IntProgression.fromClosedRange(start, last, 1)
    }
}
