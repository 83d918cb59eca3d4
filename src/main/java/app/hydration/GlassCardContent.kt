/*
 * Builds the inside of a card in three stacked parts: a header whose look depends on selected, a
 * middle that shows either a spinner row or a dimmed dash with an optional value line, and an
 * optional tappable subtitle. Every choice comes straight from the parameters, with no state kept
 * between recompositions. Text colors come from colors, while the badge, spinner and dash use the
 * color argument.
 */
package app.hydration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.common.ActionRow
import app.ui.common.CardHeadRow
import app.ui.common.IconBadge
import app.ui.common.UpperCaseLabel
import theme.AppColors
import theme.AppTypography as AppType
import app.ui.theme.Spacing

/** Card body: header row, then either a loading row or the placeholder value, then an optional clickable subtitle. */
@Composable
fun GlassCardContent(
    selected: Boolean,
    loading: Boolean,
    color: Color,
    value: String?,
    colors: AppColors,
    subtitle: String?,
    subtitleOnClick: (() -> Unit)?,
    title: String,
    onClick: (() -> Unit)?,
    iconRes: Int
) {
    Column {
        // When selected, the header shows the title through UpperCaseLabel with no icon; otherwise
        // an IconBadge and a title-styled Text share one spaced row.
        if (selected) {
            CardHeadRow {
                UpperCaseLabel(title)
                // onClick is only checked for null to decide whether ActionRow is added; it is not
                // attached as a click handler in this composable.
                if (onClick != null) {
                    ActionRow(null)
                }
            }
        } else {
            CardHeadRow {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Spacing.md),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconBadge(iconRes, color, null)
                    Text(
                        text = title,
                        color = colors.textSecondary,
                        style = AppType.title
                    )
                }
                if (onClick != null) {
                    ActionRow(null)
                }
            }
        }
        Spacer(Modifier.height(Spacing.md))
        // While loading, neither the dash nor value is shown, so a non-null value stays hidden
        // until loading is false.
        if (loading) {
            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(Spacing.md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = color,
                    strokeWidth = 2.dp
                )
                Text(
                    text = "Loading…",
                    color = colors.textSecondary,
                    style = AppType.bodySmall
                )
            }
        } else {
            // The large text is always the dash at half the alpha of color, whatever value holds;
            // value only adds a smaller line beneath.
            Text(
                text = "–",
                color = color.copy(alpha = 0.5f),
                style = AppType.display
            )
            if (value != null) {
                Spacer(Modifier.height(Spacing.sm))
                Text(
                    text = value,
                    color = colors.textSecondary,
                    style = AppType.bodySmall
                )
            }
        }
        // Both must be non-null, so a subtitle without a handler is not shown at all and the
        // subtitle never appears unclickable.
        if (subtitle != null && subtitleOnClick != null) {
            Spacer(Modifier.height(Spacing.md))
            Text(
                text = subtitle,
                color = colors.accent,
                style = AppType.body.copy(fontWeight = AppType.label.fontWeight),
                modifier = Modifier
                    .clickable(onClick = subtitleOnClick)
            )
        }
    }
}
