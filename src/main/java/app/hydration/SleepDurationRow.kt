/*
 * Builds a sleep summary column with a headline of total sleep in hours and minutes, labelled by
 * the night's pattern. Under it is one text line with the bedtime-to-wake range and, when stages
 * were scored, the restorative percentage. Every value is worked out again on each composition
 * from the passed minutes and SleepData.
 */
package app.hydration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.health.ui.MetricCard as DashboardValue
import app.health.ui.PlainText
import app.ui.theme.Spacing
import app.ui.common.ComposeUtilBase.formatTimeLowercase
import health.SleepData
import java.util.Locale

// ────────────────────────────────────────────────────────────────────
// Sleep duration row.
// Shows total sleep duration and adapts label based on sleep pattern.
// ────────────────────────────────────────────────────────────────────
@Composable
private fun SleepDurationRow(sleepMinutes: Int, summary: SleepData) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // Minutes split into whole hours and a remainder, so 452 renders as "7h 32m".
        DashboardValue(
            value = "${sleepMinutes / 60}h ${sleepMinutes % 60}m",
            label = when {
                // Naps take precedence over the daytime check, which needs wake after bedtime with
                // both inside DaytimeWindow; every other case reads as last night.
                summary.naps.isNotEmpty() -> "with naps"
                summary.wakeTime > summary.bedtime &&
                summary.bedtime >= DaytimeWindow.start &&
                summary.wakeTime <= DaytimeWindow.end -> "daytime sleep"
                else -> "last night"
            }
        )
        Spacer(modifier = Modifier.height(Spacing.small))
        // Bedtime-wakeup range
        val bedtime = summary.bedtime
        val wakeup = summary.wakeTime
        val locale = Locale.getDefault()
        val timeRange = "${formatTimeLowercase(bedtime, locale)} to ${formatTimeLowercase(wakeup, locale)}"
        // Restorative % suffix: deep + REM as share of scored sleep.
        val restorativeSuffix = run {
            val stages = summary.stages
            // Awake minutes stay out of the denominator.
            val scored = stages.light + stages.deep + stages.rem
            // Zero scored minutes drops the suffix instead of dividing by zero.
            if (scored > 0) {
                // Light 200, deep 60, REM 90 gives 15000 / 350 = 42.86, truncated to 42%.
                val pct = ((stages.deep + stages.rem) * 100f / scored).toInt()
                " \u00b7 $pct% restorative"
            } else ""
        }
        PlainText("$timeRange$restorativeSuffix")

    }
}
