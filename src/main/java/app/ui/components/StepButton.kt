package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/**
 * Text button stepping a time window: "‹ Earlier" when [pointsBack], else "Later ›". A disabled
 * button keeps its place but shows muted.
 */
@Composable
fun StepButton(label: String, pointsBack: Boolean, enabled: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    TextButton(onClick = onClick, enabled = enabled, contentPadding = PaddingValues(horizontal = 8.dp)) {
        Text(
            text = if (pointsBack) "\u2039 $label" else "$label \u203A",
            modifier = Modifier.padding(vertical = 2.dp),
            color = if (enabled) colors.accent else colors.textMuted,
            style = AppTypography.label,
        )
    }
}
