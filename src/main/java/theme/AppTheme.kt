package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Root of every screen (MainActivity, LicensesActivity, PrivacyPolicyActivity). */
object AppTheme {

    private val colors = DefaultAppColors.DEFAULT

    /** Material colours matching the app palette, for the material components the screens use. */
    @JvmField
    val containerStyle: ColorScheme = darkColorScheme(
        primary = colors.accent,
        onPrimary = colors.onAccent,
        secondary = colors.accent,
        onSecondary = colors.onAccent,
        background = colors.background,
        onBackground = colors.textPrimary,
        surface = colors.surface,
        onSurface = colors.textPrimary,
        surfaceVariant = colors.surface,
        onSurfaceVariant = colors.textSecondary,
        outline = colors.border,
        error = colors.negative,
    )

    /** Provides the palette and the material theme to [content]. */
    @JvmStatic
    @Composable
    fun Theme(content: @Composable () -> Unit) {
        CompositionLocalProvider(LocalAppColors provides colors) {
            MaterialTheme(colorScheme = containerStyle, typography = AppShapes.DEFAULT, content = content)
        }
    }
}
