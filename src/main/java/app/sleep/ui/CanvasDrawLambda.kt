/*
 * Draws one of two decorations on a Compose canvas, chosen by branch: 0 fills the whole area with
 * a faint radial glow near the top-left, and any other value strokes a right-pointing chevron
 * across the full bounds.
 */
package app.sleep.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import theme.AppColors

class CanvasDrawLambda(
    val palette: AppColors,
    val branch: Int
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            when (branch) {
                0 -> {
                    // Faint radial glow spreading from near the top-left corner
                    val colors = listOf(palette.glow.copy(alpha = 0.08f), Color.Transparent)
                    // The centre sits on the top edge at 12% of the width, so a 400px-wide canvas
                    // gets a centre of (48, 0) and a radius of 360, and the glow fades out before
                    // the right edge.
                    val center = Offset(size.width * 0.12f, 0.0f)
                    val radius = size.width * 0.9f
                    drawRect(Brush.radialGradient(colors, center, radius))
                }
                else -> {
                    // Two lines forming a right-pointing chevron
                    val width = size.width
                    val height = size.height
                    val lineColor = palette.textMuted
                    val topLeft = Offset(0.0f, 0.0f)
                    val midY = height / 2.0f
                    val rightMiddle = Offset(width, midY)
                    // The dp stroke is converted to pixels with this scope's density for both
                    // lines, so at density 2 each line is 3px wide.
                    val strokeDp = 1.5.dp
                    drawLine(lineColor, topLeft, rightMiddle, strokeDp.toPx())
                    val lineStart = Offset(width, midY)
                    val bottomLeft = Offset(0.0f, height)
                    val strokeWidth = strokeDp.toPx()
                    drawLine(palette.textMuted, lineStart, bottomLeft, strokeWidth)
                }
            }
        }
    }
}
