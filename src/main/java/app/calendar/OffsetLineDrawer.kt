/*
 * Draws a 1dp horizontal line across the full width at a fixed distance from the top, in the given
 * colour at 45% alpha, using the given path effect.
 */
package app.calendar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class OffsetLineDrawer(val offset: Dp, val color: Color, val pathEffect: PathEffect) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The offset is measured down from the top in pixels; for example, 8.dp at density 2 gives
        // y = 16f.
        val pixelOffset = drawScope.run { offset.toPx() }
        drawScope.drawLine(
            color = color.copy(alpha = 0.45f),
            start = Offset(0f, pixelOffset),
            end = Offset(drawScope.size.width, pixelOffset),
            strokeWidth = drawScope.run { 1.dp.toPx() },
            pathEffect = pathEffect
        )
    }
}
