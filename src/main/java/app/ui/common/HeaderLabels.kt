package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTypography
import theme.LocalAppColors

/** Small spaced capitals naming a card or a section, e.g. "WORKOUTS". */
@Composable
fun UpperCaseLabel(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = LocalAppColors.current.textSecondary,
        style = AppTypography.label.copy(fontWeight = FontWeight.Bold, letterSpacing = 1.0.sp),
    )
}

/** A metric icon in a round badge of its own colour at low alpha. */
@Composable
fun IconBadge(iconRes: Int, color: Color, modifier: Modifier?) {
    Box(
        modifier = (modifier ?: Modifier)
            .size(28.dp)
            .background(color.copy(alpha = 0.16f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color),
        )
    }
}

/** Head row of a card: [content] (icon and title, then the trailing chevron) spread across the width. */
@Composable
fun CardHeadRow(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = verticalAlignment,
        content = content,
    )
}

/** End of the head of a tappable card: a chevron telling that the card opens its details. */
@Composable
fun ActionRow(modifier: Modifier?) {
    Text(
        text = "\u203A",
        modifier = modifier ?: Modifier,
        color = LocalAppColors.current.textMuted,
        style = AppTypography.chevron,
    )
}
