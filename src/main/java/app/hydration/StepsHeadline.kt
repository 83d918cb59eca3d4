package app.hydration

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.R
import app.health.data.UsualBand
import app.health.ui.CardHeadIcon
import app.health.ui.LabeledValue
import health.DailyData
import theme.AppColors
import theme.AppTypography
import theme.LocalAppColors
import java.util.Locale
import kotlin.math.roundToInt

/** Head of the steps card: the steps icon and title. */
@Composable
fun DashboardTitle() {
    CardHeadIcon(R.drawable.ic_widget_steps, LocalAppColors.current.steps, "Steps")
}

/**
 * The day's step count in the display size, and at the end the share of the step goal and, once
 * there is a usual band, the usual day's total (its median).
 */
@Composable
fun StepsHeadline(locale: Locale, summary: DailyData, stepHistory: UsualBand?, theme: AppColors) {
    LabeledValue(String.format(locale, "%,d", summary.steps), "steps", large = true)
    Column(horizontalAlignment = Alignment.End) {
        val percent = if (summary.stepsGoal > 0) summary.steps * 100 / summary.stepsGoal else 0
        Text(
            text = "$percent% of ${String.format(locale, "%,d", summary.stepsGoal)}",
            color = theme.steps,
            style = AppTypography.label,
        )
        if (stepHistory != null) {
            Text(
                text = "usual ${String.format(locale, "%,d", stepHistory.median.roundToInt())}",
                color = theme.textMuted,
                style = AppTypography.caption,
            )
        }
    }
}
