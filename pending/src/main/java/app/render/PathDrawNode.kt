/*
 * Draws a path node: when pathDirty is set, it rebuilds fillPath from the list held in color. It
 * then trims the path to the trimStart..trimEnd window through one PathMeasure, fills trimmedPath
 * with the path brush and strokes it with the trimPath brush. Callers set pathDirty after changing
 * the path data, measureDirty after changing only trim values, and paintDirty after changing
 * stroke settings. Each draw clears the first two flags, and rebuilding the Stroke clears
 * paintDirty.
 */
package app.render

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class PathDrawNode : DrawNode() {
    // fill brush
    var path: Brush? = null
    var alpha = 1.0f
    // path nodes that are turned into fillPath
    var color: Any = emptyList<Any>()
    // stroke alpha
    var scale = 1.0f
    var strokeWidth = 0.0f
    // stroke brush
    var trimPath: Brush? = null
    var strokeCap = StrokeCap.Butt
    var strokeJoin = StrokeJoin.Miter
    var miterLimit = 4.0f
    var trimStart = 0.0f
    var trimEnd = 1.0f
    var trimOffset = 0.0f
    var pathDirty = true
    var paintDirty = true
    // re-trims without rebuilding the path
    var measureDirty = false
    var stroke: Stroke? = null
    val fillPath = Path()
    var trimmedPath = fillPath
    /**
     * The PathMeasure is created on the first trim only; NONE means no locking, so it must be used
     * from a single thread.
     */
    val measureState: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, PathMeasureFactory.pathMeasureFactory)

    override fun DrawScope.draw() {
        // pathDirty takes priority over measureDirty, because a rebuild always re-trims as well.
        if (pathDirty) {
            (color as List<*>).toPath(fillPath)
            updatePath()
        } else if (measureDirty) {
            updatePath()
        }
        pathDirty = false
        measureDirty = false
        path?.also { drawPath(trimmedPath, it, alpha) }
        trimPath?.also {
            var currentStroke = stroke
            // The Stroke is cached between frames and rebuilt only on the first stroke or after
            // paintDirty is set.
            if (paintDirty || currentStroke == null) {
                currentStroke = Stroke(strokeWidth, miterLimit, strokeCap, strokeJoin)
                stroke = currentStroke
                paintDirty = false
            }
            drawPath(trimmedPath, it, scale, currentStroke)
        }
    }

    fun updatePath() {
        val _fillPath = fillPath
        // The full 0..1 window reuses fillPath itself, so no copy or measuring is needed.
        if (trimStart == 0.0f && trimEnd == 1.0f) {
            trimmedPath = _fillPath
            return
        }
        // The first trim allocates a separate Path so getSegment never writes into fillPath; later
        // trims reuse it and keep its fill type across rewind.
        if (trimmedPath == _fillPath) {
            trimmedPath = Path()
        } else {
            val fillType = trimmedPath.fillType
            trimmedPath.rewind()
            trimmedPath.fillType = fillType
        }
        (measureState.value as PathMeasure).setPath(_fillPath, false)
        val length = (measureState.value as PathMeasure).length
        // With trimStart 0.25, trimEnd 1, trimOffset 0.5 and length 100, start is 75 and end is
        // 50, so the wrapped branch appends 75..100 and then 0..50.
        val start = ((trimStart + trimOffset) % 1.0f) * length
        val end = ((trimEnd + trimOffset) % 1.0f) * length
        if (start > end) {
            (measureState.value as PathMeasure).getSegment(start, length, trimmedPath)
            (measureState.value as PathMeasure).getSegment(0.0f, end, trimmedPath)
        } else {
            (measureState.value as PathMeasure).getSegment(start, end, trimmedPath)
        }
    }

    override fun toString(): String = fillPath.toString()
}
