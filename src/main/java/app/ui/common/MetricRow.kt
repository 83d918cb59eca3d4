/*
 * Draws one row of the Usual card: the metric's label and current value, a line with the p25–p75
 * range and where the current value falls, and a thin track. The track maps values between
 * row.trackMin and row.trackMax onto the canvas width, then layers the full bar, the p05–p95 band,
 * the p25–p75 band and a dot for the current value.
 */
package app.ui.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import app.health.ui.formatMetric
import app.trends.BandPosition
import app.trends.TrendPeriod
import app.trends.UsualRow
import theme.AppTypography
import theme.LocalAppColors
import units.DisplayUnits
import java.util.Locale

/**
 * One row of the Usual card: the band's middle half, where the average of [metricsSource]'s window
 * sits, and a track drawing both.
 */
@Composable
fun MetricRow(row: UsualRow, metricsSource: TrendPeriod, formatter: DisplayUnits, locale: Locale, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    val metric = row.metric
    // A null position has its own wording, which names the compared window through its
    // windowPhrase.
    val place = when (row.position) {
        BandPosition.BELOW -> "below your usual"
        BandPosition.ABOVE -> "above your usual"
        BandPosition.INSIDE -> "within your usual"
        BandPosition.JUST_INSIDE -> "at the edge of your usual"
        null -> "not enough in ${metricsSource.windowPhrase} to place"
    }
    Column(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(metric.label, style = AppTypography.rowTitle, color = colors.textPrimary, modifier = Modifier.weight(1f))
            // With no current value, both the trailing number and the dot on the track are left
            // out.
            row.current?.let { Text(formatMetric(metric, it, formatter, locale), style = AppTypography.body, color = colors.textPrimary) }
        }
        Text(
            "Usual ${formatMetric(metric, row.band.p25, formatter, locale)} – ${formatMetric(metric, row.band.p75, formatter, locale)} · $place",
            style = AppTypography.bodySmall,
            color = colors.textSecondary,
        )
        val span = row.trackMax - row.trackMin
        Canvas(Modifier.fillMaxWidth().padding(top = 10.dp).height(10.dp)) {
            // Maps a value linearly onto the width: with trackMin 40, trackMax 80 and a 200 px
            // track, 60 lands at (60 - 40) / 40 * 200 = 100 px. A span of zero or less would
            // divide by zero, so every value is then drawn at the middle.
            fun x(v: Float) = if (span > 0f) (v - row.trackMin) / span * size.width else size.width / 2f
            val radius = CornerRadius(size.height / 2f)
            drawRoundRect(colors.border, size = size, cornerRadius = radius)
            // Drawing order matters: the darker p25–p75 band lies over the lighter p05–p95 band,
            // and both lie over the full track.
            drawRoundRect(colors.accent.copy(alpha = 0.3f), Offset(x(row.band.p05), 0f), Size(x(row.band.p95) - x(row.band.p05), size.height), radius)
            drawRoundRect(colors.accent.copy(alpha = 0.6f), Offset(x(row.band.p25), 0f), Size(x(row.band.p75) - x(row.band.p25), size.height), radius)
            // The radius is two thirds of the track height, so the dot stands out above and below
            // the 10 dp bar.
            row.current?.let { drawCircle(colors.textPrimary, size.height / 1.5f, Offset(x(it), size.height / 2f)) }
        }
    }
}
