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
 * ...); those names are kept as further fields holding the same colour. Every colour is a
 * field, so Java reads `colors.textPrimary` directly.
 */
@Immutable
class AppColors(
    /** Screen background behind the cards. */
    @JvmField val background: Color,
    /** Raised surface (sheets, panels). */
    @JvmField val surface: Color,
    /** Translucent fill of the glass cards. */
    @JvmField val cardFill: Color,
    /** Hairline border of cards and input fields. */
    @JvmField val border: Color,
    /** Dividers and chart grid lines. */
    @JvmField val divider: Color,
    @JvmField val textPrimary: Color,
    @JvmField val textSecondary: Color,
    @JvmField val textTertiary: Color,
    @JvmField val textMuted: Color,
    /** Main accent (selected tab, buttons, links). */
    @JvmField val accent: Color,
    /** Text and icons drawn on the accent colour. */
    @JvmField val onAccent: Color,
    /** Unselected tabs and controls. */
    @JvmField val inactive: Color,
    /** Errors and warnings. */
    @JvmField val negative: Color,
    @JvmField val info: Color,
    /** Soft light used for the background glow. */
    @JvmField val glow: Color,
    @JvmField val steps: Color,
    @JvmField val heart: Color,
    @JvmField val sleep: Color,
    @JvmField val hydration: Color,
    @JvmField val bloodPressure: Color,
    /** Usual-range bands in trend charts. */
    @JvmField val rangeAccent: Color,
    @JvmField val sleepAwake: Color,
    @JvmField val sleepLight: Color,
    @JvmField val sleepDeep: Color,
    @JvmField val sleepRem: Color,
) {
    // Primary text under its other names.
    @JvmField val primaryText: Color = textPrimary
    @JvmField val text: Color = textPrimary
    @JvmField val foreground: Color = textPrimary
    @JvmField val onSurface: Color = textPrimary
    @JvmField val textStrong: Color = textPrimary
    @JvmField val textColor: Color = textPrimary
    @JvmField val bodyTextColor: Color = textPrimary
    @JvmField val inputTextColor: Color = textPrimary

    // Secondary text (labels, captions, axis labels).
    @JvmField val secondaryText: Color = textSecondary
    @JvmField val secondary: Color = textSecondary
    @JvmField val label: Color = textSecondary
    @JvmField val labelText: Color = textSecondary
    @JvmField val labelColor: Color = textSecondary
    @JvmField val caption: Color = textSecondary

    // Muted text (empty states, notes).
    @JvmField val muted: Color = textMuted
    @JvmField val mutedText: Color = textMuted

    @JvmField val textError: Color = negative

    // Accent under its other names.
    @JvmField val primary: Color = accent
    @JvmField val highlight: Color = accent
    @JvmField val entryButtonColor: Color = accent

    // Chart grid.
    @JvmField val gridLine: Color = divider
    @JvmField val gridColor: Color = divider

    // Metric colours under their other names.
    @JvmField val stepsColor: Color = steps
    @JvmField val browseAccent: Color = steps
    @JvmField val heartRate: Color = heart
    @JvmField val heartAccent: Color = heart
    @JvmField val chartColor: Color = heart
    @JvmField val quantity: Color = heart
    @JvmField val sleepAccent: Color = sleep
    @JvmField val awake: Color = sleepAwake

    companion object {
        /** The palette of the current composition (same as `LocalAppColors.current`). */
        val current: AppColors
            @Composable
            @ReadOnlyComposable
            get() = LocalAppColors.current
    }
}
