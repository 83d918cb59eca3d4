/*
 * Lays out one metric page inside a GlassCard, from top to bottom. Each optional part is skipped
 * when its argument is null, so a caller hides a part by passing null. The flag note also needs
 * flagged to be true. The chart slot runs in place with no wrapper, so its own size sets where the
 * bar label starts.
 */
package app.health.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import app.ui.theme.Spacing
import calendar.pager.RangeStat
import theme.AppTypography
import theme.LocalAppColors

/**
 * One pager page of a metric card (DashboardComponents.StepsPanel / MetricPanel): the window's
 * label, the headline figure with its unit and sub-line, the chart, the tapped bar's label (a
 * link into that bar's period when [onDrill] is given), a flagged note, the stats two a row and
 * the footnote.
 */
@Composable
internal fun PagePanel(
    rangeLabel: String?,
    headline: String,
    unit: String?,
    subLine: String?,
    footnote: String?,
    flagged: Boolean,
    flagNote: String?,
    modifier: Modifier,
    label: String?,
    onDrill: (() -> Any?)?,
    stats: List<RangeStat>,
    chart: @Composable () -> Unit,
) {
    val colors = LocalAppColors.current
    GlassCard(modifier.fillMaxWidth()) {
        if (rangeLabel != null) Text(rangeLabel, color = colors.textSecondary, style = AppTypography.caption)
        // Bottom alignment lines up the smaller unit text with the bottom edge of the large
        // headline, not with its top.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(headline, color = colors.textPrimary, style = AppTypography.display)
            if (unit != null) {
                Spacer(Modifier.width(6.dp))
                Text(unit, color = colors.textSecondary, style = AppTypography.unit)
            }
        }
        if (subLine != null) Text(subLine, color = colors.textSecondary, style = AppTypography.caption)
        Spacer(Modifier.height(Spacing.md))
        chart()
        // With onDrill the label gets " ›", the accent colour and a click handler, so "Mar 4"
        // reads "Mar 4 ›". Without onDrill it is plain secondary text and does nothing when
        // tapped.
        if (label != null) {
            Text(
                if (onDrill == null) label else "$label ›",
                color = if (onDrill == null) colors.textSecondary else colors.accent,
                style = AppTypography.label,
                modifier = Modifier.padding(top = Spacing.sm).then(if (onDrill == null) Modifier else Modifier.clickable { onDrill() }),
            )
        }
        // Both conditions must hold. If flagged is true but flagNote is null, nothing is drawn.
        if (flagged && flagNote != null) Text(flagNote, color = colors.textMuted, style = AppTypography.caption)
        // Stats are split into rows of two, so five stats give rows of 2, 2 and 1. Each row gets
        // its own small spacer above it, and an empty list draws neither rows nor spacers.
        stats.chunked(2).forEach { pair ->
            Spacer(Modifier.height(Spacing.sm))
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.md), modifier = Modifier.fillMaxWidth()) {
                pair.forEach { stat ->
                    Column(Modifier.weight(1f)) {
                        MetricCard(stat.value, stat.unit, stat.label)
                        stat.note?.let { Text(it, color = colors.textMuted, style = AppTypography.caption) }
                    }
                }
                // When a row holds only one stat, this spacer fills the empty half. The lone stat
                // then keeps half the width instead of stretching across the row.
                if (pair.size == 1) Spacer(Modifier.weight(1f))
            }
        }
        if (footnote != null) {
            Spacer(Modifier.height(Spacing.sm))
            Text(footnote, color = colors.textMuted, style = AppTypography.caption)
        }
    }
}
