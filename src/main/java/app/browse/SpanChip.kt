/*
 * Draws one selectable pill of text. The caller owns the selection state and redraws the chip with
 * a new isSelected after onClick.
 */
package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/** Chip choosing a time span ("6h", "24h" ...); the selected one is filled with the accent. */
@Composable
fun SpanChip(option: String, isSelected: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // A 50 percent corner radius turns both ends into full semicircles at any text width. Clip,
    // background and border share this shape, so the fill and ripple stay inside the pill.
    val shape = RoundedCornerShape(50)
    // Modifier order matters here. Clip runs before clickable, so the ripple is pill-shaped.
    // Padding comes last, so the filled, tappable area surrounds the text.
    Text(
        text = option,
        modifier = Modifier
            .clip(shape)
            .background(if (isSelected) colors.accent.copy(alpha = 0.16f) else Color.Transparent, shape)
            .border(1.dp, if (isSelected) colors.accent else colors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (isSelected) colors.accent else colors.textSecondary,
        style = AppTypography.label.copy(fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium),
    )
}
