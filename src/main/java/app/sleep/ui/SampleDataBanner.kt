/*
 * Shows the demo-mode banner: a tinted, rounded strip with a "Showing sample data" label and a
 * Dismiss button. The button only calls onDismiss, so hiding the banner is up to the caller.
 */
@file:JvmName("SampleDataBanner")

package app.sleep.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/**
 * Strip under the top bar while demo mode shows sample data, with a button that hides it.
 */
@Composable
fun SampleDataBanner(onDismiss: () -> Unit, modifier: Modifier) {
    val colors = LocalAppColors.current
    // Modifier order matters here. The first padding lies outside the tinted background and acts
    // as a margin around the strip. The later start padding insets only the content inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(colors.accent.copy(alpha = 0.16f), RoundedCornerShape(12.dp))
            .padding(start = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the label take the free width, which keeps the button at the strip's
        // end.
        Text(
            text = "Showing sample data",
            color = colors.textPrimary,
            style = AppTypography.bodySmall,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = onDismiss) {
            Text(text = "Dismiss", color = colors.accent, style = AppTypography.label)
        }
    }
}
