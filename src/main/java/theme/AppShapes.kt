package theme

import androidx.compose.material3.Typography

/** Material typography built from the app text styles; AppTheme hands it to MaterialTheme. */
object AppShapes {
    @JvmField
    val DEFAULT = Typography(
        displayLarge = AppTypography.display,
        titleLarge = AppTypography.title,
        titleMedium = AppTypography.rowTitle,
        bodyLarge = AppTypography.body,
        bodyMedium = AppTypography.body,
        bodySmall = AppTypography.bodySmall,
        labelLarge = AppTypography.label,
        labelMedium = AppTypography.label,
        labelSmall = AppTypography.caption,
    )
}
