package app.health.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.common.IconBadge
import theme.AppTypography
import theme.LocalAppColors

/** Start of a card head: the metric icon in its tinted badge, then the card title. */
@Composable
fun CardHeadIcon(iconRes: Int, tint: Color, title: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        IconBadge(iconRes, tint, null)
        Spacer(Modifier.width(10.dp))
        Text(text = title, color = LocalAppColors.current.textSecondary, style = AppTypography.title)
    }
}

/**
 * A value with its unit beside it, e.g. "62 bpm resting"; [large] shows the value in the display
 * size.
 */
@Composable
fun LabeledValue(value: String, unit: String, large: Boolean = false, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    Row(modifier = modifier, verticalAlignment = Alignment.Bottom) {
        Text(
            text = value,
            color = colors.textPrimary,
            style = if (large) AppTypography.display else AppTypography.value,
        )
        Spacer(Modifier.width(4.dp))
        Text(text = unit, color = colors.textSecondary, style = AppTypography.unit)
    }
}

/** A line of secondary text under a card's headline. */
@Composable
fun PlainText(text: String, modifier: Modifier = Modifier, style: TextStyle = AppTypography.bodySmall) {
    Text(text = text, modifier = modifier, color = LocalAppColors.current.textSecondary, style = style)
}

/** A paragraph of body text in the primary text colour. */
@Composable
fun BodyText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = LocalAppColors.current.textPrimary, style = AppTypography.body)
}
