package app.sleep.ui

import androidx.compose.ui.graphics.Path
import kotlin.math.PI
import kotlin.math.sin

internal object ComposeComposables {
    /**
     * Closed path of water filled up to [waterHeight] (y from the top), whose surface is one sine
     * wave of [amplitude] across [width], shifted by [phase] radians and moved down by [yOffset].
     */
    fun createWavePath(waterHeight: Float, width: Float, amplitude: Float, height: Float, phase: Float, yOffset: Float): Path {
        val path = Path()
        val surface = waterHeight + yOffset
        path.moveTo(0f, height)
        val steps = 48
        for (i in 0..steps) {
            val x = width * i / steps
            val y = surface + amplitude * sin(2f * PI.toFloat() * i / steps + phase)
            path.lineTo(x, y)
        }
        path.lineTo(width, height)
        path.close()
        return path
    }
}
