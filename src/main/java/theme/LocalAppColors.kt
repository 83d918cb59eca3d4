package theme

import androidx.compose.runtime.staticCompositionLocalOf

/** The palette every screen reads as `LocalAppColors.current`. */
val LocalAppColors = staticCompositionLocalOf { DefaultAppColors.DEFAULT }
