/*
 * Draws a set of values as dots across a 24-hour axis, with hour labels in a row below.
 * drawTimeLabels scales the chart height with the font scale. It places each value horizontally
 * with offsetForIndex and vertically with interpolate, measured against the largest value. The
 * selected dot is drawn larger, and the hint, or nowLabel when the hint is null, is written at the
 * canvas's top-left corner.
 */
package app.sleep.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Canvas
import theme.AppColors as AppColorsHolder
import theme.LocalAppColors
import theme.AppTypography.chartLabel as TextStyle2

const val chartHeight = 132f

@Composable fun drawBar(color: Color, modifier: Modifier = Modifier) = Canvas(modifier.fillMaxWidth().height(70.dp)) {
  drawRoundRect(color, cornerRadius = CornerRadius(4f, 4f))
}

@Composable fun drawTimeLabels(
  values: FloatArray,
  selectedIndex: Int,
  colorsHolder: AppColorsHolder,
  floatValue: Float,
  hint: String?,
  nowLabel: String,
  labelColor: Color,
  modifier: Modifier = Modifier,
  description: String,
) {
  val colors = LocalAppColors.current
  val textMeasurer = rememberTextMeasurer()
  val labelStyle = TextStyle2.copy(color = colors.secondaryText)
  val canvasStyle = TextStyle2.copy(color = colors.secondaryText, fontSize = labelStyle.fontSize)
  // The chart grows with the font scale, but no more than 1.4 times.
  val scale = LocalDensity.current.fontScale.coerceIn(1f, 1.4f)
  Column(modifier) {
    // At the 1.4 cap the canvas is 132 × 1.4 = 184.8dp tall, and description gives screen readers
    // one summary of the whole drawing.
    Canvas(
      Modifier.fillMaxWidth().height((chartHeight * scale).dp).semantics { contentDescription = description }
    ) {
      // With no values, or none above zero, the divisor falls back to 1, so interpolate never
      // divides by zero.
      val maxValue = values.maxOrNull()?.takeIf { it > 0f } ?: 1f
      values.forEachIndexed { i, v ->
        val x = offsetForIndex(floatValue, this, i)
        // A value of 0 sits at the bottom and maxValue at the top; with a height of 132, a max of
        // 8 and a value of 4, this gives 132 − 132 × 0.5 = 66.
        val y = interpolate(size.height, maxValue, 0f, v)
        drawCircle(labelColor, radius = if (i == selectedIndex) 5f else 3f, center = Offset(x, y))
      }
      drawText(textMeasurer, hint ?: nowLabel, style = canvasStyle)
    }
    Spacer(Modifier.height(7.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
      // Spread edge to edge, the five labels mark hours 0, 6, 12, 18 and 24, which matches the
      // index range 0..24 in offsetForIndex.
      listOf("12a", "6a", "12p", "6p", "12a").forEach { Text(it, style = labelStyle) }
    }
  }
}

// x position of an hour index (0..24) between the paddings on both sides.
fun offsetForIndex(x: Float, d: DrawScope, index: Int): Float =
  x + ((d.size.width - 2f * x)) * (index.toFloat() / 24f)

// Moves from a towards c by the share t / b.
fun interpolate(a: Float, b: Float, c: Float, t: Float): Float =
  a - (a - c) * (t / b)
