/*
 * Draws a two-edge chart frame onto a DrawScope. AxisLinesDrawer is itself a function from
 * DrawScope to Unit, so it can be passed wherever a draw lambda is expected. Each call reads the
 * scope's current size and strokes two round-capped lines in the given color.
 */
package app.calendar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws two edges of a chart frame: the left and bottom edges when [leftAndBottom] is set,
 * otherwise the right and top edges.
 */
class AxisLinesDrawer(private val color: Color, private val leftAndBottom: Boolean) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val width = scope.size.width
        val height = scope.size.height
        // The 1.5dp stroke is converted with the scope's own density, so the line keeps the same
        // visual thickness on any screen.
        val strokeWidth = with(scope) { 1.5.dp.toPx() }

        if (leftAndBottom) {
            scope.drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(0f, height),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
            scope.drawLine(
                color = color,
                start = Offset(0f, height),
                end = Offset(width, height),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        } else {
            // These lines run along x = width and y = 0, the scope's right and top edges,
            // mirroring the left and bottom pair above.
            scope.drawLine(
                color = color,
                start = Offset(width, 0f),
                end = Offset(width, height),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
            scope.drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(width, 0f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }
    }
}
