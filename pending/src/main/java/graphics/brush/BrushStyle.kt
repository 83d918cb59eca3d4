/*
 * Adapts a ShaderBrush and an alpha into a text foreground style that paints with the brush.
 */
package graphics.brush

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

data class BrushStyle(
    val value: ShaderBrush,
    override val alpha: Float,
) : TextForegroundStyle {
    /**
     * No solid color applies, because painting comes from the brush.
     */
    override val color: Color
        get() = Color.Unspecified

    override val brush: Brush
        get() = value
}
