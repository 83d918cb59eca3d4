/*
 * Draws one RangeStat as a column: the value with an optional unit, then the label, then the note
 * if it is wanted. Only the note uses the caller's colour; the value, unit and label use the
 * theme's text colours.
 */
package app.health.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import calendar.pager.RangeStat
import theme.AppTypography
import theme.LocalAppColors

/**
 * One statistic of a window: its value and unit over its label. With [showTrend] the stat's
 * note (how it moved) follows in [color].
 */
@JvmName("RangeStatItem")
@Composable
internal fun RangeStatItem(stat: RangeStat, showTrend: Boolean, color: Color, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.Bottom) {
            // Value and unit are each held to one line with the default overflow, so overlong text
            // is clipped. The label below ellipsizes instead.
            Text(text = stat.value, color = colors.textPrimary, style = AppTypography.value, maxLines = 1)
            if (stat.unit != null) {
                Spacer(Modifier.width(3.dp))
                Text(text = stat.unit, color = colors.textSecondary, style = AppTypography.unit, maxLines = 1)
            }
        }
        Text(
            text = stat.label,
            color = colors.textSecondary,
            style = AppTypography.caption,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The note needs showTrend and a non-null note. When showTrend is false, a note that is
        // present is still dropped.
        if (showTrend && stat.note != null) {
            Text(text = stat.note, color = color, style = AppTypography.caption)
        }
    }
}
