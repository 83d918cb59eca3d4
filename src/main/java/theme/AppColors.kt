package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The app's colour palette, handed down through [LocalAppColors]; every screen reads it as
 * `colors.xxx`. The app draws one dark look (glass cards over a near-black background), so
 * there is a single palette, [DefaultAppColors.DEFAULT].
 *
 * The screens name some slots in more than one way (textPrimary, primaryText, text, foreground
 * ...); those names are kept as further properties holding the same colour. Every colour is a
 * property; the ones Java reads keep plain getter names (`colors.getTextPrimary()`, a long).
 */
@Immutable
class AppColors(
    /** Screen background behind the cards. */
    val background: Color,
    /** Raised surface (sheets, panels). */
    val surface: Color,
    /** Translucent fill of the glass cards. */
    val cardFill: Color,
    /** Hairline border of cards and input fields. */
    val border: Color,
    /** Dividers and chart grid lines. */
    val divider: Color,
    @get:JvmName("getTextPrimary") val textPrimary: Color,
    @get:JvmName("getTextSecondary") val textSecondary: Color,
    val textTertiary: Color,
    val textMuted: Color,
    /** Main accent (selected tab, buttons, links). */
    val accent: Color,
    /** Text and icons drawn on the accent colour. */
    val onAccent: Color,
    /** Unselected tabs and controls. */
    val inactive: Color,
    /** Errors and warnings. */
    val negative: Color,
    val info: Color,
    /** Soft light used for the background glow. */
    val glow: Color,
    val steps: Color,
    val heart: Color,
    val sleep: Color,
    val hydration: Color,
    val bloodPressure: Color,
    /** Usual-range bands in trend charts. */
    val rangeAccent: Color,
    val sleepAwake: Color,
    val sleepLight: Color,
    val sleepDeep: Color,
    val sleepRem: Color,
) {
    // Primary text under its other names.
    val primaryText: Color = textPrimary
    val text: Color = textPrimary
    val foreground: Color = textPrimary
    val onSurface: Color = textPrimary
    val textStrong: Color = textPrimary
    @get:JvmName("getTextColor") val textColor: Color = textPrimary
    val bodyTextColor: Color = textPrimary
    val inputTextColor: Color = textPrimary

    // Secondary text (labels, captions, axis labels).
    val secondaryText: Color = textSecondary
    val secondary: Color = textSecondary
    val label: Color = textSecondary
    @get:JvmName("getLabelText") val labelText: Color = textSecondary
    @get:JvmName("getLabelColor") val labelColor: Color = textSecondary
    val caption: Color = textSecondary

    // Muted text (empty states, notes).
    val muted: Color = textMuted
    @get:JvmName("getMutedText") val mutedText: Color = textMuted

    val textError: Color = negative
    @get:JvmName("getErrorColor") val errorColor: Color = negative

    // Accent under its other names.
    val primary: Color = accent
    val highlight: Color = accent
    val entryButtonColor: Color = accent

    // Chart grid.
    val gridLine: Color = divider
    @get:JvmName("getGridColor") val gridColor: Color = divider

    // Metric colours under their other names.
    val stepsColor: Color = steps
    val browseAccent: Color = steps
    val heartRate: Color = heart
    val heartAccent: Color = heart
    @get:JvmName("getChartColor") val chartColor: Color = heart
    val quantity: Color = heart
    val sleepAccent: Color = sleep
    val awake: Color = sleepAwake

    companion object {
        /** The palette of the current composition (same as `LocalAppColors.current`). */
        val current: AppColors
            @Composable
            @ReadOnlyComposable
            get() = LocalAppColors.current
    }
}
