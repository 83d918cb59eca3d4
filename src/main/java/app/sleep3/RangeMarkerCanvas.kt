/*
 * Paints a small range chart straight into a DrawScope. It draws an outline-coloured line across
 * the vertical middle, then a translucent capsule between two fractions of the width, then a
 * circle at a third fraction. The fractions are multiplied by the width and never clamped, so
 * values outside 0..1 land outside the canvas.
 */
package app.sleep3

import app.ui.common.Palette
import theme.DefaultAppColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

// Draws a range as a capsule on a number line, with a marker at one position.
class RangeMarkerCanvas(
    private val color: Color,
    private val startFraction: Float,
    private val endFraction: Float,
    private val markerFraction: Float,
    private val filled: Boolean,
) : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        val w = canvas.size.width
        // Every shape is centred on this y, so the line, capsule and marker all share one
        // baseline.
        val cy = canvas.size.height / 2f
        // The dp sizes are turned into pixels with the canvas density, so stroke widths follow
        // screen density.
        val line = with(canvas) { 3.dp.toPx() }
        // The number line.
        canvas.drawLine(
            Palette.outline,
            Offset(0f, cy),
            Offset(w, cy),
            line,
        )
        // The usual range - a filled capsule.
        val barH = with(canvas) { 6.dp.toPx() }
        // With w = 300, start 0.2 and end 0.6, the capsule starts at x = 60 and is 120 wide. If
        // end is below start, maxOf gives it zero width. A corner radius of half the 6dp height
        // rounds both ends fully.
        canvas.drawRoundRect(
            color = color.copy(alpha = 0.24f),
            topLeft = Offset(w * startFraction, cy - barH / 2f),
            size = Size(maxOf(0f, w * (endFraction - startFraction)), barH),
            cornerRadius = CornerRadius(barH / 2f, barH / 2f),
        )
        // The marker: filled, or an open ring.
        val r = with(canvas) { 5.dp.toPx() }
        // Both marker styles use the same 5dp radius, so switching filled only swaps a solid dot
        // for a 1.5dp ring.
        if (filled) {
            canvas.drawCircle(color, r, Offset(w * markerFraction, cy))
        } else {
            canvas.drawCircle(
                color,
                r,
                Offset(w * markerFraction, cy),
                style = Stroke(width = with(canvas) { 1.5.dp.toPx() }),
            )
        }
    }
}
