package app.health.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sleep.ui.GlassCard
import app.ui.common.ActionRow
import app.ui.common.CardHeadRow
import theme.AppTypography
import theme.LocalAppColors

/**
 * Dashboard card of a metric that has no figure to show yet: the metric icon and [title], the
 * state [message] ("Nothing logged yet", "No access"), and, when [actionLabel] is given, a
 * button calling [onAction] (grant access, retry). [isDenied] dims the message; [compact] uses
 * less vertical space. Tapping the card calls [onClick].
 */
@JvmName("MetricStatusCard")
@Composable
fun MetricStatusCard(
    title: String,
    iconRes: Int,
    color: Color,
    modifier: Modifier = Modifier,
    isDenied: Boolean,
    message: String,
    actionLabel: String?,
    onAction: (() -> Any?)?,
    compact: Boolean = false,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    GlassCard(modifier.fillMaxWidth().clickable(onClick = onClick)) {
        CardHeadRow {
            CardHeadIcon(iconRes, color, title)
            ActionRow(null)
        }
        Spacer(Modifier.height(if (compact) 6.dp else 12.dp))
        Text(
            text = message,
            color = if (isDenied) colors.textMuted else colors.textSecondary,
            style = if (compact) AppTypography.bodySmall else AppTypography.body,
        )
        if (actionLabel != null && onAction != null) {
            TextButton(onClick = { onAction() }, contentPadding = PaddingValues(0.dp)) {
                Text(text = actionLabel, color = color, style = AppTypography.label)
            }
        }
    }
}
