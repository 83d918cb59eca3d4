package app.hydration

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import health.HeartRateRange
import runtime.ComposeBridge
import theme.LocalAppColors

/** [HourlyRangeBars] in the compiled form the heart card calls (composer and $changed last). */
fun HourlyRangeChart(ranges: List<*>, modifier: Modifier, composer: Composer, changed: Int) =
    ComposeBridge.call(composer) {
        @Suppress("UNCHECKED_CAST")
        HourlyRangeBars(ranges as List<HeartRateRange>, modifier)
    }

/**
 * The heart card's strip of the day's hourly heart rate: one rounded bar per hour, from the
 * hour's lowest to its highest bpm, placed across 24 equal columns and scaled between the day's
 * lowest and highest reading. Hours without samples (all zero) draw nothing.
 */
@Composable
fun HourlyRangeBars(ranges: List<HeartRateRange>, modifier: Modifier) {
    val color = LocalAppColors.current.heart
    val hours = ranges.filter { it.maxBpm > 0 }
    Canvas(modifier) {
        if (hours.isEmpty()) return@Canvas
        val low = hours.minOf { it.minBpm }.toFloat()
        val high = hours.maxOf { it.maxBpm }.toFloat()
        val step = size.width / 24f
        val stroke = step * 0.5f
        // A flat day (low == high) draws every bar as a dot on the middle line.
        fun y(bpm: Int) = if (high > low) stroke / 2 + (size.height - stroke) * (1f - (bpm - low) / (high - low)) else size.height / 2f
        for (range in hours) {
            val x = step * (range.hour + 0.5f)
            drawLine(color, Offset(x, y(range.maxBpm)), Offset(x, y(range.minBpm)), stroke, StrokeCap.Round)
        }
    }
}
