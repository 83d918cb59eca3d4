package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/** Short rounded bar in the accent colour, [fraction] of the width it is given. */
@Composable
fun AccentBar(fraction: Float, modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth(fraction)
            .height(4.dp)
            .background(LocalAppColors.current.accent.copy(alpha = 0.5f), RoundedCornerShape(50)),
    )
}

/** Empty ring standing in for an icon beside an empty-state message. */
@Composable
fun EmptyStateIcon() {
    Box(
        Modifier
            .size(28.dp)
            .border(1.5.dp, LocalAppColors.current.textMuted.copy(alpha = 0.5f), CircleShape),
    )
}

/**
 * Legend key for "no data": an empty dot outlined at [alpha], the same outline the calendar draws
 * around days without a value.
 */
@Composable
fun NoDataSwatch(alpha: Float) {
    val shape = RoundedCornerShape(AppDimens.dot)
    Box(
        Modifier
            .size(9.dp)
            .clip(shape)
            .border(1.dp, Palette.outline.copy(alpha = alpha), shape),
    )
}
