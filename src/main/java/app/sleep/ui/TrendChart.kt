package app.sleep.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import app.health.data.HealthStats
import app.health.data.UsualBand
import theme.AppTypography
import theme.LocalAppColors

/**
 * Cumulative steps through the day: the usual band (p25 to p75 of [stepHistory], spread over
 * the hours like a typical day) with its median line, and today's running total up to
 * [dayIndex] (0..24) ending in a dot labelled [stepsText]. [label] names the band in the legend.
 */
@Composable
fun TrendChart(
    todayCumulative: FloatArray,
    dayIndex: Int,
    stepHistory: UsualBand,
    steps: Int,
    stepsText: String,
    label: String,
    color: Color,
    modifier: Modifier?,
    description: String,
) {
    val colors = LocalAppColors.current
    val textMeasurer = rememberTextMeasurer()
    val labelStyle = AppTypography.chartLabel.copy(color = colors.textSecondary)
    val p25 = HealthStats.scaledCumulative(stepHistory.p25)
    val median = HealthStats.scaledCumulative(stepHistory.median)
    val p75 = HealthStats.scaledCumulative(stepHistory.p75)
    // The chart grows with the font scale, but no more than 1.4 times, as the other trend charts.
    val scale = LocalDensity.current.fontScale.coerceIn(1f, 1.4f)
    Column(modifier ?: Modifier) {
        Canvas(
            Modifier.fillMaxWidth().height((chartHeight * scale).dp).semantics { contentDescription = description }
        ) {
            // The top fits the higher of the band and today's total; 1 avoids dividing by zero.
            val top = maxOf(p75[24], median[24], p25[24], todayCumulative[dayIndex], steps.toFloat(), 1f)
            fun x(hour: Int) = size.width * hour / 24f
            fun y(value: Float) = size.height - value / top * size.height
            val band = Path().apply {
                moveTo(x(0), y(p75[0]))
                for (hour in 1..24) lineTo(x(hour), y(p75[hour]))
                for (hour in 24 downTo 0) lineTo(x(hour), y(p25[hour]))
                close()
            }
            drawPath(band, color.copy(alpha = 0.16f))
            val usual = Path().apply {
                moveTo(x(0), y(median[0]))
                for (hour in 1..24) lineTo(x(hour), y(median[hour]))
            }
            drawPath(usual, color.copy(alpha = 0.45f), style = Stroke(width = 1.5.dp.toPx()))
            val today = Path().apply {
                moveTo(x(0), y(todayCumulative[0]))
                for (hour in 1..dayIndex) lineTo(x(hour), y(todayCumulative[hour]))
            }
            drawPath(today, color, style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round))
            val point = Offset(x(dayIndex), y(todayCumulative[dayIndex]))
            drawCircle(color, 4.dp.toPx(), point)
            // The total sits above the dot, kept inside the canvas.
            val layout = textMeasurer.measure(stepsText, labelStyle.copy(color = color))
            val textX = (point.x - layout.size.width / 2f).coerceIn(0f, (size.width - layout.size.width).coerceAtLeast(0f))
            val textY = (point.y - 8.dp.toPx() - layout.size.height).coerceAtLeast(0f)
            drawText(layout, topLeft = Offset(textX, textY))
        }
        Spacer(Modifier.height(7.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Five labels in quarter-day steps; both ends read midnight.
            listOf("12a", "6a", "12p", "6p", "12a").forEach { Text(it, style = labelStyle) }
        }
        Spacer(Modifier.height(7.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            LegendSwatch(color.copy(alpha = 0.16f), null)
            Spacer(Modifier.width(6.dp))
            Text(label, style = labelStyle)
        }
    }
}

/** The chart's place while there is no usual band yet: a faint bar in [color]. */
@Composable
fun TrendChartPlaceholder(color: Color, modifier: Modifier?) {
    drawBar(color.copy(alpha = 0.12f), modifier ?: Modifier)
}
