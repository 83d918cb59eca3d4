/*
 * Draws a dashed horizontal line across the full width of a draw scope. Because an instance is
 * itself a (DrawScope) -> Unit, it can be passed straight to any API that takes a draw lambda.
 */
package app.calendar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import theme.AppColors

// Draws a dashed horizontal grid line offsetFromBottom dp above the bottom edge
class GridLineDrawer(
    val density: Density,
    val colors: AppColors,
    val offsetFromBottom: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val offsetPx = with(density) { offsetFromBottom.dp.toPx() }
        // Distance is measured up from the bottom edge: if the offset converts to 24px in a
        // 100px-tall scope, y = 76.
        val y = drawScope.size.height - offsetPx
        val lineColor = colors.onSurface.copy(alpha = 0.28f)
        val strokeWidth = with(drawScope) { 1.dp.toPx() }
        val intervals = with(drawScope) { floatArrayOf(3.dp.toPx(), 4.dp.toPx()) }
        drawScope.drawLine(
            color = lineColor,
            start = Offset(0f, y),
            end = Offset(drawScope.size.width, y),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(intervals, 0f)
        )
    }
}
