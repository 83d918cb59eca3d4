package app.health.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.format.formatDuration
import app.health.data.HealthDataType
import app.health.data.HealthPermissions
import app.health.data.HealthRepository
import app.health.data.MetricType
import app.hydration.drawStageBars
import app.hydration.drawStageLegend
import app.sleep.ui.GlassCard
import app.sleep2.stageLabels
import app.sleep2.stages
import app.sleep2.timeline
import app.sleep2.unavailableNotice
import app.sync.HealthViewModel
import app.ui.common.ComposeUtilBase.formatTimeLowercase
import app.ui.components.StepButton
import app.ui.dialog.NapEntryDialog
import app.ui.insets.bottomContentPadding
import app.ui.theme.Spacing
import kotlinx.coroutines.launch
import theme.AppTypography
import theme.LocalAppColors
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The sleep detail route: the selected day's sleep total, bedtime and wake time, the stage
 * timeline and stage shares, the naps, and "Add sleep", which opens the sleep entry sheet (Nap /
 * Full night presets) and saves through [HealthViewModel.addNap]. Without Health Connect's sleep
 * write permission, "Add sleep" requests it first; without read access the screen offers that
 * request instead of the figures.
 */
@Composable
fun SleepScreen(
    viewModel: HealthViewModel,
    onBack: () -> Unit,
    modifier: Modifier,
    onRequestPermissions: (Set<String>) -> Unit,
) {
    val colors = LocalAppColors.current
    val state = viewModel.uiState.collectAsState().value
    val sleep = state.dayData?.sleep
    val locale = Locale.getDefault()
    val granted = MetricType.SLEEP.readPermission in state.grantedReads || state.demoMode
    val scope = rememberCoroutineScope()
    // The entry sheet's initial start and end, or null while it is closed.
    val entry = remember { mutableStateOf<Pair<LocalTime, LocalTime>?>(null) }
    val initialTimes = entry.value
    if (initialTimes != null) {
        NapEntryDialog(
            date = state.selectedDate,
            onDismiss = { entry.value = null },
            onSave = { start: LocalTime, end: LocalTime ->
                viewModel.addNap(start, end)
                entry.value = null
            },
            initialTimes = initialTimes,
        )
    }
    val onAddSleep: () -> Unit = {
        scope.launch {
            val permission = HealthRepository.writeSleepPermission
            if (!viewModel.repository.isPermissionGranted(permission)) {
                onRequestPermissions(setOf(permission))
            } else {
                // Opens on the Nap preset's span: ending now today, else at 15:00, 30 minutes long.
                val end = if (state.selectedDate == LocalDate.now()) LocalTime.now() else LocalTime.of(15, 0)
                entry.value = end.minusMinutes(30) to end
            }
        }
    }
    LazyColumn(
        modifier = modifier.background(colors.background).statusBarsPadding(),
        contentPadding = PaddingValues(start = Spacing.lg, end = Spacing.lg, bottom = bottomContentPadding()),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                StepButton(label = "Back", pointsBack = true, enabled = true, onClick = onBack)
                Text(
                    "Sleep · " + state.selectedDate.format(DateTimeFormatter.ofPattern("EEE d MMM", locale)),
                    modifier = Modifier.weight(1f),
                    color = colors.textPrimary,
                    style = AppTypography.title,
                )
                // In sample-data mode nothing is written.
                if (!state.readOnly) {
                    TextButton(onClick = onAddSleep) {
                        Text("Add sleep", color = colors.accent, style = AppTypography.label)
                    }
                }
            }
        }
        if (!granted) {
            item {
                GlassCard(Modifier.fillMaxWidth()) {
                    Text("Sleep isn't shared with this app yet.", color = colors.textSecondary, style = AppTypography.body)
                    TextButton(onClick = { onRequestPermissions(HealthPermissions.allReadTypes(HealthDataType.SLEEP)) }) {
                        Text("Allow sleep", color = colors.accent, style = AppTypography.label)
                    }
                }
            }
        } else if (sleep == null) {
            item {
                if (state.isLoading) {
                    ProgressIndicator(Modifier.padding(Spacing.lg))
                } else {
                    PlainText("No sleep recorded that night")
                }
            }
        } else if (sleep.getTotalMinutes() <= 0 && sleep.naps.isEmpty()) {
            item { PlainText("No sleep recorded that night") }
        } else {
            item {
                GlassCard(Modifier.fillMaxWidth()) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Spacing.sectionGap)) {
                        MetricCard(formatDuration(sleep.getTotalMinutes()), null, "Asleep")
                        if (sleep.naps.isNotEmpty()) {
                            MetricCard(formatDuration(sleep.getInBedMinutesWithNaps()), null, "With naps")
                        }
                        MetricCard(formatDuration(sleep.inBedMinutes), null, "In bed")
                    }
                    PlainText(
                        "Bedtime " + formatTimeLowercase(sleep.bedtime, locale) + " · Wake " + formatTimeLowercase(sleep.wakeTime, locale),
                        Modifier.padding(top = Spacing.sm),
                    )
                }
            }
            item {
                GlassCard(Modifier.fillMaxWidth()) {
                    SectionHeader("Sleep stages", null, colors.sleep, Modifier, true)
                    if (sleep.segments.isEmpty()) {
                        unavailableNotice()
                    } else {
                        // Minutes per stage row, for the chart's spoken description.
                        val shares = stages.mapIndexed { index, stage ->
                            stageLabels[index] + " " + formatDuration(sleep.segments.filter { it.stage == stage }.sumOf { it.durationMinutes })
                        }
                        val bed = formatTimeLowercase(sleep.bedtime, locale)
                        val wake = formatTimeLowercase(sleep.wakeTime, locale)
                        timeline(
                            sleep.segments,
                            listOf(bed, wake),
                            sleep.inBedMinutes,
                            "Sleep stages from $bed to $wake · " + shares.joinToString(", "),
                            Modifier.padding(top = Spacing.md),
                        )
                    }
                    if (sleep.hasStageData()) {
                        drawStageBars(sleep.stages, Modifier.padding(top = Spacing.md))
                        drawStageLegend(sleep.stages, Modifier.padding(top = Spacing.sm))
                    }
                }
            }
            if (sleep.naps.isNotEmpty()) {
                item { SectionHeader(if (sleep.naps.size == 1) "Nap" else "Naps", null, colors.sleep, Modifier, true) }
                items(sleep.naps) { nap ->
                    GlassCard(Modifier.fillMaxWidth()) {
                        MetricCard(
                            formatDuration(nap.getDurationMinutes()),
                            null,
                            formatTimeLowercase(nap.startTime, locale) + " – " + formatTimeLowercase(nap.endTime, locale),
                        )
                    }
                }
            }
        }
    }
}
