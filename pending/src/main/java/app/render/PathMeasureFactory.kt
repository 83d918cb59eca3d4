/*
 * Supplies values for lazy initializers: kind 0 makes a fresh PathMeasure on each call, and any
 * other kind returns Unit; PathDrawNode uses pathMeasureFactory.
 */
package app.render

import androidx.compose.ui.graphics.PathMeasure

class PathMeasureFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return PathMeasure()
            }
            else -> return Unit
        }
    }

    companion object {
        val pathMeasureFactory: PathMeasureFactory = PathMeasureFactory(0)
        val noopFactory: PathMeasureFactory = PathMeasureFactory(1)
    }
}
