package app.health.ui2

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.health.ui.CardHeadIcon
import app.ui.common.ActionRow
import theme.AppColors

/** Head of the heart card: its icon and title, and the chevron that opens [onInfo]. */
@Composable
fun GlassCardHeader(colors: AppColors, onInfo: () -> Unit) {
    CardHeadIcon(app.R.drawable.ic_heart, colors.heart, "Heart rate")
    ActionRow(Modifier.clickable(onClick = onInfo))
}
