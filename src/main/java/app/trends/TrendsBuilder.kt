package app.trends

import app.data.history.HistorySnapshot
import app.health.data.BpReading
import app.health.data.MeasurementCalculator
import app.reading.ReadingComparator
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs

/**
 * Builds the Trends page (the body of HealthViewModel.loadTrends) from the local history store's
 * daily rows and the blood-pressure readings.
 *
 * Windows: the current window is the [TrendPeriod.days] days ending today, the previous window the
 * same number of days just before it, and the usual band is read from the days of the last
 * [Horizon.target] (today included) that come before the current window, so the window being judged
 * is not part of its own normal (as the weekday steps band leaves the day itself out).
 * Per metric with any samples:
 * - fewer band samples than [Metric.bandFloor]: a thin row [NotEnoughHistory], no usual row;
 * - otherwise a [UsualRow]: the 5/25/50/75/95th percentiles of the band samples, the current
 *   window's average and its [BandPosition] (null when the current window is thin);
 * - current or previous window below [Metric.currentFloor]: a thin row [ThinCurrent] /
 *   [ThinPrevious] (only the first reason is shown);
 * - otherwise the two averages are compared: a change larger than the metric's tolerance
 *   (its epsilon, or half the band's interquartile range when that is larger) is a [MovedRow],
 *   sorted by size of change against that tolerance, biggest first; a smaller one a [SteadyChip].
 */
object TrendsBuilder {

    @JvmStatic
    fun build(
        rows: List<HistorySnapshot>,
        bpReadings: List<BpReading>,
        scope: TrendPeriod,
        today: LocalDate,
        historyGranted: Boolean,
    ): TrendsPage {
        val heldDays = rows.map { it.date }.filter { !it.isAfter(today) }.distinct()
        val oldest = heldDays.minOrNull()
        val horizon = Horizon(heldDays.size, oldest, historyGranted)

        val current = DateWindow(today.minusDays(scope.days - 1L), today)
        val previous = DateWindow(current.start.minusDays(scope.days.toLong()), current.start.minusDays(1L))
        val band = DateWindow(today.minusDays(horizon.target - 1L), current.start.minusDays(1L))
        val bandStart = if (oldest == null || oldest.isBefore(band.start)) band.start else oldest
        val usualBandDays = if (oldest == null || oldest.isAfter(band.end)) 0 else (ChronoUnit.DAYS.between(bandStart, band.end) + 1).toInt()

        val usual = ArrayList<UsualRow>()
        val moved = ArrayList<Pair<MovedRow, Float>>()
        val steady = ArrayList<SteadyChip>()
        val thin = ArrayList<ThinRow>()

        for (metric in Metric.entries) {
            val samples = samplesOf(metric, rows, bpReadings).filter { !it.date.isAfter(today) }
            if (samples.isEmpty()) continue
            val floor = metric.currentFloor(scope)
            val bandValues = samples.filter { it.date in band }.map { it.value }.sorted()
            val currentValues = samples.filter { it.date in current }.map { it.value }
            val previousValues = samples.filter { it.date in previous }.map { it.value }
            val currentAverage = if (currentValues.size >= floor) currentValues.average().toFloat() else null

            var trendBand: TrendBand? = null
            if (bandValues.size < metric.bandFloor) {
                thin += ThinRow(metric, NotEnoughHistory(bandValues.size, metric.bandFloor))
            } else {
                trendBand = TrendBand(
                    MeasurementCalculator.percentile(bandValues, 0.05f),
                    MeasurementCalculator.percentile(bandValues, 0.25f),
                    MeasurementCalculator.percentile(bandValues, 0.5f),
                    MeasurementCalculator.percentile(bandValues, 0.75f),
                    MeasurementCalculator.percentile(bandValues, 0.95f),
                    bandValues.size,
                )
                usual += usualRow(metric, currentAverage, trendBand)
            }

            if (currentAverage == null) {
                if (trendBand != null) thin += ThinRow(metric, ThinCurrent(currentValues.size, floor))
                continue
            }
            if (previousValues.size < floor) {
                if (trendBand != null) thin += ThinRow(metric, ThinPrevious(previousValues.size, floor))
                continue
            }
            val previousAverage = previousValues.average().toFloat()
            val delta = currentAverage - previousAverage
            val tolerance = maxOf(metric.epsilon, (trendBand?.interquartileRange ?: 0f) / 2f)
            if (abs(delta) > tolerance) {
                moved += MovedRow(metric, currentAverage, previousAverage, delta) to abs(delta) / tolerance
            } else {
                steady += SteadyChip(metric, currentAverage)
            }
        }

        val movedRows = ArrayList(moved.sortedWith(ReadingComparator(2) as Comparator<in Pair<MovedRow, Float>>).map { it.first })
        return TrendsPage(scope, usual, movedRows, steady, thin, horizon, usualBandDays)
    }

    /** The metric's dated samples, oldest first: history rows for the daily metrics, readings (systolic) for blood pressure. */
    private fun samplesOf(metric: Metric, rows: List<HistorySnapshot>, bpReadings: List<BpReading>): List<Sample> {
        val samples: List<Sample> = if (metric == Metric.BLOOD_PRESSURE) {
            bpReadings.map { Sample(it.time.toLocalDate(), it.systolic.toFloat()) }
        } else {
            rows.mapNotNull(SampleTransform({ row -> valueOf(metric, row as HistorySnapshot) }, 0) as (HistorySnapshot) -> Sample?)
        }
        return samples.sortedWith(ReadingComparator(3) as Comparator<in Sample>)
    }

    private fun valueOf(metric: Metric, row: HistorySnapshot): Number? = when (metric) {
        Metric.RESTING_HR -> row.restingHr
        Metric.HRV -> row.hrvMs
        Metric.SLEEP -> row.sleepTotalMin
        Metric.STEPS -> row.steps
        Metric.HYDRATION -> row.hydrationMl
        Metric.WEIGHT -> row.weightKg
        Metric.BREATHING -> row.breathingRate
        Metric.BLOOD_PRESSURE -> null
    }

    /**
     * Places [current] in [band]: below the 5th or above the 95th percentile is outside, between
     * the quartiles inside, in between just inside. The track spans the band's 5th to 95th
     * percentile and the current value, with a tenth of that span (at least the metric's
     * tolerance) added on each side.
     */
    private fun usualRow(metric: Metric, current: Float?, band: TrendBand): UsualRow {
        val position = when {
            current == null -> null
            current < band.p05 -> BandPosition.BELOW
            current > band.p95 -> BandPosition.ABOVE
            current >= band.p25 && current <= band.p75 -> BandPosition.INSIDE
            else -> BandPosition.JUST_INSIDE
        }
        val low = if (current != null) minOf(band.p05, current) else band.p05
        val high = if (current != null) maxOf(band.p95, current) else band.p95
        val pad = maxOf(metric.epsilon, (high - low) / 10f)
        return UsualRow(metric, current, band, position, low - pad, high + pad)
    }
}
