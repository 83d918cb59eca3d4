/*
 * Renders a titled card of range statistics inside GlassCard: a header row with the upper-cased
 * title on the left and an optional subtitle on the right, then a grid of RangeStatItem cells.
 * Stats are split into rows of at most columns items while keeping their positions in the full
 * list, and that position decides which stat may show a trend.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import calendar.pager.RangeStat
import theme.AppTypography
import app.health.ui.RangeStatItem
import theme.LocalAppColors
import app.ui.theme.Spacing
import app.sleep.ui.GlassCard

/**
 * A card of stats under a small label. Up to [columns] stats per visual row.
 */
@Composable
internal fun RangeStatsCard(
    title: String,
    stats: List<RangeStat>,
    subtitle: String?,
    columns: Int,
    trendable: Boolean,
    color: Color,
) {
    val colors = LocalAppColors.current
    GlassCard {
        Column {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // SpaceBetween pushes the subtitle to the right edge; the title gets bold text
                // with wide letter spacing to act as a small heading.
                Text(
                    text = title.uppercase(),
                    color = colors.textSecondary,
                    style = AppTypography.label.copy(fontWeight = FontWeight.Bold, letterSpacing = 1.0.sp),
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = colors.textSecondary,
                        style = AppTypography.label,
                    )
                }
            }
            Column(
                Modifier.padding(top = Spacing.md),
                verticalArrangement = Arrangement.spacedBy(Spacing.sm),
            ) {
                // withIndex runs before chunked, so each stat keeps its index in the full list
                // rather than within its row. chunked needs columns to be positive and throws
                // otherwise. Example: 5 stats with 3 columns give rows [0,1,2] and [3,4].
                stats.withIndex().toList().chunked(columns).forEach { chunk ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
                    ) {
                        for ((index, stat) in chunk) {
                            // Only the first stat of the card can show its trend.
                            RangeStatItem(
                                stat,
                                trendable && index == 0,
                                color,
                                Modifier.weight(1f),
                            )
                        }
                        // Fill the last row with empty cells so all cells keep the same width.
                        repeat(columns - chunk.size) {
                            // For the row [3,4] above, one empty weighted Box is added so those
                            // two cells stay one third of the width, like the cells in the full
                            // rows.
                            Box(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
