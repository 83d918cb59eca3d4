/*
 * Draws a dashed-capable 1dp horizontal line across the full width at mid-height, in the given
 * colour at 45% alpha.
 */
package app.calendar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class CenterLineDrawer(val color: Color, val pathEffect: PathEffect) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawLine(
            color = color.copy(alpha = 0.45f),
            start = Offset(0f, drawScope.size.height / 2f),
            end = Offset(drawScope.size.width, drawScope.size.height / 2f),
            strokeWidth = drawScope.run { 1.dp.toPx() },
            pathEffect = pathEffect
        )
    }
}
