/*
 * A one-line note above a section, tappable and ending in a chevron only when a click handler is
 * given.
 */
package app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/**
 * A note line above a section; with [onClick] the line is tappable and ends in a chevron,
 * without it it is plain text.
 */
@Composable
fun SectionHeader(text: String, onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // clickable comes before padding, so the tap area includes the 6 dp vertical padding. With no
    // handler the plain Modifier adds nothing, and the row does not react to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text the space left beside the chevron, so a long note wraps
        // instead of pushing the chevron off the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.textSecondary,
            style = AppTypography.bodySmall,
        )
        if (onClick != null) {
            Spacer(Modifier.width(8.dp))
            Text(text = "\u203A", color = colors.textMuted, style = AppTypography.chevron)
        }
    }
}
