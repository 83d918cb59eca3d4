/*
 * Draws a line chart into a DrawScope: stage-name labels with grid lines, the points joined as a
 * path, dashed carry and lead-in segments, dot markers, bottom labels and a tooltip for the
 * selected point. Positions come from fractional coordinates in a WeightChart, mapped to pixels by
 * chartX and chartY between plot edges computed first. Those edges are also written into
 * plotBounds for the caller. selectedIndex is read on each draw, so changing it moves the tooltip.
 * Layers are drawn in order, so dots and the tooltip cover the lines drawn before them.
 */
package app.sleep.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import app.health.data.ChartPoint
import app.health.data.WeightChart
import theme.AppColors

class SleepStageChart(
    val stageNames: List<String>,
    val plotBounds: FloatArray,
    val data: WeightChart,
    val lineColor: Color,
    val labelFormatter: ((ChartPoint) -> String)?,
    val textMeasurer: TextMeasurer,
    val valueStyle: TextStyle,
    val colors: AppColors,
    val labelStyle: TextStyle,
    val bottomLabels: List<String>,
    val selectedIndex: MutableState<Int?>,
) : Function1<DrawScope, Unit> {
    override operator fun invoke(scope: DrawScope) {
        with(scope) {
            val labelMeasured = stageNames.map { textMeasurer.measure(it, labelStyle) }
            // The plot starts 8dp right of the widest stage-name label, or at 8dp when there are
            // no names; a 52px label at density 2 gives plotLeft 68px.
            val plotLeft = (labelMeasured.maxOfOrNull { it.size.width } ?: 0) + 8.dp.toPx()
            val plotRight = size.width
            // Hands the horizontal plot range back to the caller.
            plotBounds[0] = plotLeft
            plotBounds[1] = plotRight

            // The same 24dp is cut from top and bottom, so bottom sits 24dp above the canvas edge
            // and leaves room for the x labels drawn 6dp below it.
            val top = 24.dp.toPx()
            val strip = 12.dp.toPx()
            val bottom = size.height - top

            // Each y label draws a 1dp grid line across the plot and text right-aligned 8dp left
            // of plotLeft, centred on the line; the text is the stage name measured at the same
            // index.
            data.yLabels.forEachIndexed { i, label ->
                val y = chartY(bottom, strip, label.yFrac)
                val from = Offset(plotLeft, y)
                val to = Offset(plotRight, y)
                drawLine(color = colors.gridLine, start = from, end = to, strokeWidth = 1.dp.toPx())
                val lm = labelMeasured[i]
                val lx = plotLeft - 8.dp.toPx()
                drawText(
                    lm,
                    topLeft = Offset(lx - lm.size.width, y - lm.size.height / 2f)
                )
            }

            // One 6dp-on, 6dp-off dash pattern is shared by every dashed segment below, each drawn
            // at 55% alpha to set it apart from the solid data line.
            val dash = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx()), 0f)
            val c = lineColor
            // With flatCarryOnly set, a dashed level spans the full plot width, but only when
            // flatValueFrac is present.
            if (data.flatCarryOnly) {
                val levelFrac = data.flatValueFrac
                if (levelFrac != null) {
                    val flatY = chartY(bottom, strip, levelFrac)
                    drawLine(
                        color = c.copy(alpha = 0.55f),
                        start = Offset(plotLeft, flatY),
                        end = Offset(plotRight, flatY),
                        strokeWidth = 2.dp.toPx(),
                        pathEffect = dash,
                    )
                }
            }

            val pts = data.points
            // The carry tail is a dashed level from fromXFrac to toXFrac, then a solid segment
            // from its end to the first point, so the carried value visibly joins the data; with
            // no points only the dashed part appears.
            data.carryTail?.let { ct ->
                val y = chartY(bottom, strip, ct.yFrac)
                drawLine(
                    color = c.copy(alpha = 0.55f),
                    start = Offset(chartX(plotLeft, plotRight, ct.fromXFrac), y),
                    end = Offset(chartX(plotLeft, plotRight, ct.toXFrac), y),
                    strokeWidth = 2.dp.toPx(),
                    pathEffect = dash,
                )
                pts.firstOrNull()?.let { first ->
                    drawLine(
                        color = c,
                        start = Offset(chartX(plotLeft, plotRight, ct.toXFrac), y),
                        end = Offset(chartX(plotLeft, plotRight, first.xFrac), chartY(bottom, strip, first.yFrac)),
                        strokeWidth = 2.dp.toPx(),
                        cap = StrokeCap.Round,
                    )
                }
            }

            // A path needs two points; a single point is shown only by its dot marker below.
            if (pts.size >= 2) {
                val path = Path()
                pts.forEachIndexed { idx, p ->
                    val px = chartX(plotLeft, plotRight, p.xFrac)
                    val py = chartY(bottom, strip, p.yFrac)
                    if (idx == 0) path.moveTo(px, py) else path.lineTo(px, py)
                }
                drawPath(
                    path,
                    color = c,
                    style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
            }

            // The lead-in is another dashed level, drawn after the path whether or not any points
            // exist.
            data.leadIn?.let { gap ->
                val y = chartY(bottom, strip, gap.yFrac)
                drawLine(
                    color = c.copy(alpha = 0.55f),
                    start = Offset(chartX(plotLeft, plotRight, gap.fromXFrac), y),
                    end = Offset(chartX(plotLeft, plotRight, gap.toXFrac), y),
                    strokeWidth = 2.dp.toPx(),
                    pathEffect = dash,
                )
            }

            // Each dot is a background-colored disc of radius outer+inner under a line-colored
            // disc of radius outer, leaving a ring that cuts the line around it; the endpoint uses
            // 7.5dp and 5.5dp instead of 5.5dp and 4dp.
            pts.forEachIndexed { idx, p ->
                val emph = data.endpointIndex != null && idx == data.endpointIndex
                val outer = (if (emph) 5.5f else 4f).dp.toPx()
                val inner = (if (emph) 2f else 1.5f).dp.toPx()
                val cx = chartX(plotLeft, plotRight, p.xFrac)
                val cy = chartY(bottom, strip, p.yFrac)
                drawCircle(
                    color = colors.background,
                    radius = outer + inner,
                    center = Offset(cx, cy),
                    style = Fill,
                )
                drawCircle(
                    color = c,
                    radius = outer,
                    center = Offset(chartX(plotLeft, plotRight, p.xFrac), chartY(bottom, strip, p.yFrac)),
                    style = Fill,
                )
            }

            // Text comes from bottomLabels at the same index, centred on the label's x and clamped
            // to the canvas; a 40px label at cx 290 on a 300px canvas moves from 270 to 260.
            data.xLabels.forEachIndexed { i, xl ->
                val measured = textMeasurer.measure(bottomLabels[i], labelStyle)
                val cx = chartX(plotLeft, plotRight, xl.xFrac)
                val lx = (cx - measured.size.width / 2f).coerceIn(0f, size.width - measured.size.width.toFloat())
                val ly = 6.dp.toPx() + bottom
                drawText(measured, topLeft = Offset(lx, ly))
            }

            val sel = selectedIndex.value
            val format = labelFormatter
            // The tooltip appears only when a formatter exists and the selection is a valid point
            // index; any other selection draws nothing extra.
            if (sel != null && format != null && pts.indices.contains(sel)) {
                val p = pts[sel]
                val dotX = chartX(plotLeft, plotRight, p.xFrac)
                val dotY = chartY(bottom, strip, p.yFrac)
                // An 11dp halo at 25% alpha marks the selected point beneath the tooltip.
                drawCircle(
                    color = c.copy(alpha = 0.25f),
                    radius = 11.dp.toPx(),
                    center = Offset(dotX, dotY),
                )
                val tip = textMeasurer.measure(format(p), valueStyle)
                val padX = 10.dp.toPx()
                val padY = 7.dp.toPx()
                // The box adds 10dp of horizontal and 7dp of vertical padding around the formatted
                // text.
                val boxW = tip.size.width + padX * 2f
                val boxH = tip.size.height + padY * 2f
                val rawLeft = dotX - boxW / 2f
                // The box is kept inside the plot; raising the upper bound to plotLeft when the
                // box is wider than the plot keeps coerceIn from getting a max below its min,
                // which would throw, and pins the box at plotLeft.
                val boxLeft = rawLeft
                    .coerceIn(plotLeft, (plotRight - boxW).coerceAtLeast(plotLeft))
                // Place the tooltip above the point, or below it when there is no room above.
                val preferAboveTop = dotY - 10.dp.toPx() - boxH
                // Above means a 10dp gap over the dot; the fallback puts the box's top edge one
                // strip height below the dot's centre.
                val boxTop =
                    if (preferAboveTop >= 0f) preferAboveTop else strip + dotY
                // Fill first, then a 1dp outline at half alpha, then the text inset by the
                // padding; drawn last, the box covers every other layer.
                drawRoundRect(
                    color = colors.cardFill,
                    topLeft = Offset(boxLeft, boxTop),
                    size = Size(boxW, boxH),
                    cornerRadius = CornerRadius(10.dp.toPx()),
                )
                drawRoundRect(
                    color = c.copy(alpha = 0.5f),
                    topLeft = Offset(boxLeft, boxTop),
                    size = Size(boxW, boxH),
                    cornerRadius = CornerRadius(10.dp.toPx()),
                    style = Stroke(width = 1.dp.toPx()),
                )
                drawText(tip, topLeft = Offset(boxLeft + padX, boxTop + padY))
            }
        }
    }
}
