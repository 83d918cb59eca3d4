/*
 * Holds the one palette the theme falls back to: a single AppColors instance built from fixed
 * opaque colours. Card fill, border and divider are plain white at 6%, 14% and 8% alpha, so they
 * lighten whatever background lies beneath them rather than replacing it.
 */
package theme

import androidx.compose.ui.graphics.Color

/** The app's palette; also the value [LocalAppColors] gives outside [AppTheme.Theme]. */
object DefaultAppColors {
    @JvmField
    val DEFAULT = AppColors(
        background = Color(0xFF0A0A10),
        surface = Color(0xFF16161F),
        cardFill = Color.White.copy(alpha = 0.06f),
        border = Color.White.copy(alpha = 0.14f),
        divider = Color.White.copy(alpha = 0.08f),
        textPrimary = Color(0xFFF2F2F7),
        textSecondary = Color(0xFFA9A9B8),
        textTertiary = Color(0xFF8A8A99),
        textMuted = Color(0xFF6E6E7D),
        accent = Color(0xFF7C9CFF),
        onAccent = Color(0xFF0A0A10),
        inactive = Color(0xFF8A8A99),
        negative = Color(0xFFFF6B6B),
        info = Color(0xFF5AC8FA),
        glow = Color(0xFF7C9CFF),
        steps = Color(0xFF4ADE80),
        heart = Color(0xFFFF5A6E),
        sleep = Color(0xFF9B8CFF),
        hydration = Color(0xFF38BDF8),
        bloodPressure = Color(0xFFF472B6),
        rangeAccent = Color(0xFF5EEAD4),
        sleepAwake = Color(0xFFFFB74D),
        sleepLight = Color(0xFF7DD3FC),
        sleepDeep = Color(0xFF6366F1),
        sleepRem = Color(0xFFC084FC),
    )
}
