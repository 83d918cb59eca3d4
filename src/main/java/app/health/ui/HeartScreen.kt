package app.health.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.browse.DayCard
import app.health.data.HealthDataType
import app.health.data.HealthPermissions
import app.health.data.MetricType
import app.health.ui2.ScreenLambda
import app.sleep.ui.GlassCard
import app.sync.HealthViewModel
import app.ui.components.StepButton
import app.ui.insets.bottomContentPadding
import app.ui.theme.Spacing
import theme.AppTypography
import theme.LocalAppColors
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The heart detail route: the selected day's heart card (average, resting, range, HRV and the
 * hourly ranges), the day's lowest / average / highest and resting bpm and HRV, and the readings
 * note, the way to the day's heart-rate close-up ([onNavigate] "closeup"). Without heart-rate
 * access it offers the permission request instead.
 */
@Composable
fun HeartScreen(
    viewModel: HealthViewModel,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    modifier: Modifier,
    onRequestPermissions: (Set<String>) -> Unit,
) {
    val colors = LocalAppColors.current
    val state = viewModel.uiState.collectAsState().value
    val day = state.dayData
    val granted = MetricType.HEART_RATE.readPermission in state.grantedReads || state.demoMode
    LazyColumn(
        modifier = modifier.background(colors.background).statusBarsPadding(),
        contentPadding = PaddingValues(start = Spacing.lg, end = Spacing.lg, bottom = bottomContentPadding()),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                StepButton(label = "Back", pointsBack = true, enabled = true, onClick = onBack)
                Text(
                    "Heart · " + state.selectedDate.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.getDefault())),
                    color = colors.textPrimary,
                    style = AppTypography.title,
                )
            }
        }
        if (!granted) {
            item {
                GlassCard(Modifier.fillMaxWidth()) {
                    Text("Heart rate isn't shared with this app yet.", color = colors.textSecondary, style = AppTypography.body)
                    TextButton(onClick = { onRequestPermissions(HealthPermissions.allReadTypes(HealthDataType.HEART_RATE)) }) {
                        Text("Allow heart rate", color = colors.accent, style = AppTypography.label)
                    }
                }
            }
        } else if (day == null) {
            item {
                if (state.isLoading) {
                    ProgressIndicator(Modifier.padding(Spacing.lg))
                } else {
                    PlainText("No heart rate recorded that day")
                }
            }
        } else {
            val heart = day.heartRate
            item {
                // Tapping the card opens the day's readings close-up.
                DayCard(day, state.hrTimeline, true, null) { onNavigate("closeup") }
            }
            item {
                GlassCard(Modifier.fillMaxWidth()) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        // A value of zero or below was not recorded and shows a dash.
                        MetricCard(if (heart.min > 0) heart.min.toString() else "–", "bpm", "Lowest")
                        MetricCard(if (heart.average > 0) heart.average.toString() else "–", "bpm", "Average")
                        MetricCard(if (heart.max > 0) heart.max.toString() else "–", "bpm", "Highest")
                    }
                    Row(Modifier.fillMaxWidth().padding(top = Spacing.md), horizontalArrangement = Arrangement.spacedBy(Spacing.sectionGap)) {
                        MetricCard(if (heart.resting > 0) heart.resting.toString() else "–", "bpm", "Resting")
                        MetricCard(if (day.hrv > 0) day.hrv.toString() else "–", "ms", "HRV")
                    }
                }
            }
        }
        if (granted) {
            // The readings note (a past day keeps none); while today's readings can be described it
            // opens the close-up.
            item { ScreenLambda(Locale.getDefault(), onNavigate, viewModel.uiState.collectAsState(), 3).Content(this) }
        }
    }
}
