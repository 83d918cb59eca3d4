package app.health.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.health.ui.CardHeadIcon
import app.ui.components.StepButton
import theme.AppColors

/** Head of the heart close-up: Back, which runs [onBack], and the heart icon with its title. */
@Composable
fun GlassCardHeader(colors: AppColors, onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        StepButton(label = "Back", pointsBack = true, enabled = true, onClick = onBack)
        CardHeadIcon(app.R.drawable.ic_heart, colors.heart, "Heart rate")
    }
}
