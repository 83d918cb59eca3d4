/*
 * Draws the dashboard's body card from a list of BodyRow items. Colours are read once from
 * LocalAppColors, and the rows follow in list order. Each row is tappable and calls its own
 * onClick. An empty list still shows the card and its "Body" label.
 */
package app.hydration

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sleep.ui.GlassCard
import app.ui.common.ActionRow
import app.ui.common.IconBadge
import app.ui.common.UpperCaseLabel
import app.ui.theme.Spacing
import theme.AppTypography
import theme.LocalAppColors

/**
 * The dashboard's body card: one tappable row per [BodyRow] (weight, blood pressure) with its
 * icon, value and unit, when it was measured, and a chevron; rows are divided by a hairline.
 */
@Composable
fun DashboardItems(rows: List<BodyRow>) {
    val colors = LocalAppColors.current
    GlassCard(Modifier.fillMaxWidth()) {
        UpperCaseLabel("Body")
        Spacer(Modifier.height(Spacing.xs))
        rows.forEachIndexed { index, row ->
            if (index > 0) {
                // The divider is a 1 dp box in the primary text colour at 6% alpha. Skipping index
                // 0 means three rows get two dividers.
                Box(Modifier.fillMaxWidth().height(1.dp).background(colors.textPrimary.copy(alpha = 0.06f)))
            }
            // clickable comes before padding, so the tap area also covers the 10 dp of vertical
            // padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = row.onClick)
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(Spacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconBadge(row.iconRes, row.accent, null)
                // weight(1f) gives the text column the width left after the badge and chevron,
                // which pushes the chevron to the row's end.
                Column(Modifier.weight(1f)) {
                    Text(text = row.name, color = colors.textSecondary, style = AppTypography.label)
                    // Bottom alignment sets the smaller unit text on the same baseline area as the
                    // larger value.
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(text = row.value, color = colors.textPrimary, style = AppTypography.value)
                        Spacer(Modifier.width(4.dp))
                        Text(text = row.unit, color = colors.textSecondary, style = AppTypography.unit)
                    }
                    Text(text = row.measured, color = colors.textMuted, style = AppTypography.caption)
                }
                ActionRow(null)
            }
        }
    }
}
