/*
 * Implements PathBuilder over one android.graphics.Path. Drawing, reset and fill-type calls pass
 * straight to that path, and getBounds measures it into a reused rectangle. op combines two other
 * wrapped paths into this one, so both operands must be PathWrapper instances whose raw Path can
 * be read.
 */
package app.color

import android.graphics.Path
import android.graphics.RectF
import app.geometry.Bounds

internal class PathWrapper(
    val path: Path,
) : PathBuilder {

    /**
     * Created on the first getBounds call and refilled on each later one, so repeated bounds
     * queries allocate only the returned Bounds.
     */
    private var bounds: RectF? = null

    private var scratchPoints: FloatArray? = null

    override fun getBounds(): Bounds {

        if (bounds == null) {
            bounds = RectF()
        }

        val rect = bounds!!
        path.computeBounds(rect, true)

        return Bounds(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun lineTo(x: Float, y: Float) {
        path.lineTo(x, y)
    }

    override fun moveTo(x: Float, y: Float) {
        path.moveTo(x, y)
    }

    override fun op(path1: PathBuilder, path2: PathBuilder, pathOp: Int): Boolean {
        // Codes 0, 1, 2 and 4 pick their listed op; 3 or any unknown code falls through to XOR.
        val op = when (pathOp) {
            0 -> Path.Op.DIFFERENCE
            1 -> Path.Op.INTERSECT
            4 -> Path.Op.REVERSE_DIFFERENCE
            2 -> Path.Op.UNION
            else -> Path.Op.XOR
        }
        val p1 =
            if (path1 is PathWrapper) path1.path else throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        val p2 =
            if (path2 is PathWrapper) path2.path else throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        // Path.op writes the combined result into this wrapper's path and returns whether the
        // operation succeeded.
        return path.op(p1, p2, op)
    }

    override fun reset() {
        path.reset()
    }

    override fun rewind() {
        path.rewind()
    }

    override fun setFillType(pathFillType: Int) {
        // 1 selects even-odd filling; every other value fills by winding.
        path.fillType = if (pathFillType == 1) Path.FillType.EVEN_ODD else Path.FillType.WINDING
    }
}
