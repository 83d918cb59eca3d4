/*
 * Provides two small tappable controls for a sheet: a pill-shaped preset chip with a tinted icon
 * and a label, and a rounded field showing a caption over a value. Both read their colours from
 * LocalAppColors where they are composed and their text styles from AppTypography. Neither keeps
 * state of its own; each tap goes straight to the caller's onClick.
 */
package widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/** Pill with an icon and [label] that fills in a preset (e.g. "Nap", "Full night"). */
@Composable
fun PresetChip(label: String, iconRes: Int, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // RoundedCornerShape(50) rounds each corner by 50 percent of the smaller side, so the ends
    // form a full pill whatever height the chip has.
    val shape = RoundedCornerShape(50)
    // clip comes before clickable, so the press ripple stays inside the pill; padding comes after
    // clickable, so the padded area also takes taps.
    Row(
        modifier = Modifier
            .clip(shape)
            .background(colors.cardFill, shape)
            .border(1.dp, colors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative (no content description) and is tinted with the accent colour,
        // whatever colours the drawable itself has.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(colors.accent),
        )
        Spacer(Modifier.width(6.dp))
        Text(text = label, color = colors.textPrimary, style = AppTypography.label)
    }
}

/** A tappable field showing [label] over the chosen time [value]; tapping opens the picker. */
@Composable
fun TimeField(label: String, value: String, modifier: Modifier, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(12.dp)
    // Unlike the chip, the field starts from the caller's modifier, so the sheet decides its width
    // and placement; the same clip-before-clickable order keeps the ripple inside the 12 dp
    // corners.
    Column(
        modifier = modifier
            .clip(shape)
            .background(colors.cardFill, shape)
            .border(1.dp, colors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        // Label in caption style and secondary colour, above the value in row-title style and
        // primary colour.
        Text(text = label, color = colors.textSecondary, style = AppTypography.caption)
        Text(text = value, color = colors.textPrimary, style = AppTypography.rowTitle)
    }
}
