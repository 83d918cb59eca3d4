package app.hydration

import androidx.compose.ui.graphics.Color

/** A body measurement row: its label, icon, accent color, value with unit and when it was measured. */
data class BodyRow(
    val name: String,
    val iconRes: Int,
    val accent: Color,
    val value: String,
    val unit: String,
    val measured: String,
    val onClick: () -> Unit,
)
