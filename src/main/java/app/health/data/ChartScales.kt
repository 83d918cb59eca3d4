package app.health.data

import app.settings.UnitSettings
import java.time.LocalDate
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

/** Candidate axis step sizes, tried from smallest to largest. */
internal val niceSteps = listOf(0.5, 1.0, 2.0, 2.5, 5.0, 10.0)

fun fractionOfRange(start: LocalDate, epochDay: Long, date: LocalDate): Float {
    // Example: a date 5 days after start with epochDay 10 gives 0.5.
    return ((date.toEpochDay() - start.toEpochDay()).toFloat() / epochDay).toFloat()
}

/** Converts a weight in kg to the configured units (pounds for imperial). */
fun convertToUnits(value: Float, u: UnitSettings): Float = when (u.weight) {
    DisplayUnits.METRIC -> value
    DisplayUnits.IMPERIAL -> value * 2.20462f
}

fun approxEqual(a: Double, b: Double, step: Double): Boolean {
    // The tolerance scales with step, so float error still counts as equal, e.g. 2.4999999 against
    // 2.5 at step 2.5.
    return abs(a - b) < step * 0.0001
}

/** Picks the smallest step giving at most 5 ticks; returns the axis (min, max, step). */
fun niceScale(min: Double, max: Double): Triple<Double, Double, Double> {
    for (step in niceSteps) {
        var yMin: Double
        var yMax: Double
        if (min == max) {
            yMin = floor(min / step) * step
            yMax = yMin + step
            // A value landing on a tick gets one extra step of padding, so it is not drawn on the
            // axis edge.
            if (approxEqual(min, yMin, step)) {
                yMin -= step
            } else if (approxEqual(min, yMax, step)) {
                yMax += step
            }
        } else {
            yMin = floor(min / step) * step
            yMax = ceil(max / step) * step
            if (approxEqual(min, yMin, step)) {
                yMin -= step
            }
            if (approxEqual(max, yMax, step)) {
                yMax += step
            }
        }
        // The tick count includes both ends: 0 to 10 at step 2.5 is 4 intervals, so 5 ticks.
        if (((yMax - yMin) / step).roundToLong() + 1 <= 5) {
            return Triple(yMin, yMax, step)
        }
    }
    // No step fits in 5 ticks, so the largest step is used without edge padding.
    val step = niceSteps.last()
    return Triple(floor(min / step) * step, ceil(max / step) * step, step)
}

/** Ticks from [min] to [max] every [step], each with its fraction of the range. */
fun tickValues(min: Double, max: Double, step: Double): List<YLabel> {
    val range = max - min
    val steps = (range / step).roundToLong().toInt()
    return (0..steps).map {
        val value = it * step + min
        YLabel(value.toFloat(), ((value - min) / range).toFloat())
    }
}

/** One label per day for ranges up to a week, otherwise up to 5 evenly spaced labels. */
fun sampleRange(
    start: LocalDate,
    end: LocalDate,
    fn: (LocalDate) -> Float,
): List<XLabel> {
    val span = end.toEpochDay() - start.toEpochDay()
    // Same-day or reversed ranges give a single label at start.
    if (span <= 0) return listOf(XLabel(start, 0f))
    return if (span <= 7) {
        (0..span).map { offset ->
            val x = start.plusDays(offset)
            XLabel(x, fn(x))
        }
    } else {
        // Span 10 gives offsets 0, 3, 5, 8, 10, because Math.round rounds halves up.
        val xPositions = (0..4).map { i ->
            start.plusDays(Math.round(i * span.toDouble() / 4))
        }.distinct()
        xPositions.map { x ->
            XLabel(x, fn(x))
        }
    }
}
