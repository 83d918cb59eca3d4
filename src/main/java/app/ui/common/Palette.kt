package app.ui.common

import androidx.compose.ui.graphics.Color

/** Fixed colours outside the palette (they do not change with [theme.AppColors]). */
object Palette {
    /** Weight line, tint and accent. */
    val weight = Color(0xFFFFC857)
    /** Round "add" button on the weight card. */
    val addButton = Color(0xFF7C9CFF)

    /** Hairline outlines; callers lower the alpha (0.16 for empty calendar cells). */
    val outline = Color.White.copy(alpha = 0.24f)
    val divider = Color.White.copy(alpha = 0.08f)
    /** Border of chart slots without a reading. */
    val emptyBorder = Color.White.copy(alpha = 0.16f)
    /** Outline of calendar cells and legend swatches without data. */
    val noData = Color.White.copy(alpha = 0.16f)

    /** A change for the better: a weight drop (a rise uses app.browse.deltaColor). */
    val positive = Color(0xFF7EE2A8)
}
