package graphics.brush

import androidx.compose.ui.text.style.TextForegroundStyle

// Mode 0 yields the style's alpha, any other mode the style itself.
class BrushAlphaProvider(private val brush: TextForegroundStyle, private val mode: Int) : Function0<Any> {
    /**
     * Returns Any so one class can serve both the Float alpha and the style itself.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> brush.alpha
            else -> brush
        }
    }
}
