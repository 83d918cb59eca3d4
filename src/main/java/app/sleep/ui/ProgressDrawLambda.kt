/*
 * Draws an animated water fill on each frame. Two wave paths are drawn at a level taken from a
 * State value, and three rising bubbles are added when highlighted. All colors come from one
 * packed color value with different alphas, and the State values are read inside the draw call.
 */
package app.sleep.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.sin

/**
 * decaySeconds is used only as a packed Color value, startSeconds as the fill fraction, waveYRatio
 * as the wave phase, and upProgress as the bubble cycle position.
 */
class ProgressDrawLambda(
    val highlighted: Boolean,
    val decaySeconds: Long,
    val startSeconds: State<Float>,
    val waveYRatio: State<Float>,
    val upProgress: State<Float>
) : (Any?) -> Any {
    /**
     * 核心绘制 Lambda（每一帧被调用）。按顺序绘制：
     * 1. 主水波。
     * 2. 相位偏移 π 的半透明波形。
     * 3. 高亮时绘制三个上浮气泡。
     */
    override fun invoke(drawScope: Any?): Any {
        val ds = drawScope as DrawScope
        val canvasWidth = ds.size.width
        val canvasHeight = ds.size.height
        val ampPx = with(ds) { (if (highlighted) 5 else 4).dp.toPx() } // 水面波动幅度
        // waterHeight is the y of the surface measured from the top. For example, startSeconds
        // 0.25 on a 200 px canvas gives 150, filling the bottom quarter.
        val waterHeight = (1f - startSeconds.value) * canvasHeight
        val mainPath = ComposeComposables.createWavePath(waterHeight, canvasWidth, ampPx, canvasHeight, waveYRatio.value, 0f)
        val offsetWavePath = ComposeComposables.createWavePath(waterHeight, canvasWidth, ampPx, canvasHeight, waveYRatio.value + PI.toFloat(), ampPx * 0.6f)
        val mainWaterColor = Color(decaySeconds.toULong()).copy(alpha = if (highlighted) 0.55f else 0.4f)
        val phaseWaveColor = Color(decaySeconds.toULong()).copy(alpha = if (highlighted) 0.30f else 0.18f)
        ds.drawPath(mainPath, mainWaterColor)
        ds.drawPath(offsetWavePath, phaseWaveColor)
        if (highlighted) {
            val bubbleRadius = with(ds) { 3.dp.toPx() }
            val bubbleXs = floatArrayOf(0.28f, 0.55f, 0.78f)
            for (i in 0 until 3) {
                // 各气泡的上浮进度按序号错开，取 [0, 1) 内的小数部分
                val progress = (i * 0.37f + upProgress.value) % 1f
                // The alpha follows a sine: it is 0 at progress 0 and 1, and peaks at 0.45 at
                // progress 0.5, so each bubble fades in and then out.
                val bubbleColor = Color(decaySeconds.toULong()).copy(alpha = sin(progress * PI.toFloat()) * 0.45f)
                // The center's y moves from canvasHeight at progress 0 up to the surface
                // (waterHeight) at progress 1.
                val center = Offset(
                    bubbleXs[i] * canvasWidth,
                    (1f - progress) * (canvasHeight - waterHeight) + waterHeight
                )
                ds.drawCircle(bubbleColor, bubbleRadius, center)
            }
        }
        return Unit
    }
}
