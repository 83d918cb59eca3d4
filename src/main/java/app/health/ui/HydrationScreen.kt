package app.health.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HydrationRecord
import app.browse.EntryListCard
import app.browse.WaterSourceDialog
import app.hydration.HydrationScreens
import app.settings.UnitSystem
import app.sleep.ui.GlassCard
import app.sleep.ui.ToggleLambda
import app.sync.HealthViewModel
import app.ui.layout.LocalBottomContentPadding
import app.ui.theme.Spacing
import health.WaterEntry
import theme.AppTypography
import theme.LocalAppColors
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The "hydration" route: the selected day's water total against the goal, the logged entries
 * (muted and auto-excluded ones dimmed; tapping another app's entry offers to stop or resume
 * counting that app), and "Add" for a drink in the user's volume unit. Saving goes through
 * [HealthViewModel.addWater] (SaveWaterAction), which raises the write-permission prompt when
 * WRITE_HYDRATION is not granted.
 */
@Composable
fun HydrationScreen(
    viewModel: HealthViewModel,
    onBack: () -> Unit,
    modifier: Modifier,
    onRequestPermissions: (Set<String>) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val settings by viewModel.settings.collectAsState()
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val units = settings.units
    val date = state.selectedDate
    val isToday = date == state.today
    val day = state.dayData?.takeIf { it.date == date }
    val readPermission = HealthPermission.getReadPermission(HydrationRecord::class)
    val adding = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val amount = remember { mutableStateOf(0) }
    // The entry whose source app the mute dialog is about; null when no dialog is open.
    val sourceEntry = remember { mutableStateOf<WaterEntry?>(null) }
    val timeFormat = remember { DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault()) }

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = Spacing.pagePadding,
            end = Spacing.pagePadding,
            top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + Spacing.lg,
            bottom = LocalBottomContentPadding.current + Spacing.sectionGap,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        item {
            DetailHeader(
                onClick = onBack,
                eyebrow = if (isToday) "Today" else date.format(DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault())),
                title = "Hydration",
                accent = colors.hydration,
            ) {
                TextButton(onClick = {
                    amount.value = if (units.volume == UnitSystem.IMPERIAL) 8 else 250
                    saving.value = false
                    adding.value = true
                }, enabled = !state.readOnly) {
                    Text("Add", color = colors.hydration, style = AppTypography.label)
                }
            }
            HydrationScreens(date, state.dataReadAt, Instant.now(), null)
        }
        if (readPermission !in state.grantedReads && !state.demoMode) {
            item {
                MetricStatusCard(
                    title = "Hydration",
                    iconRes = 2131165279,
                    color = colors.hydration,
                    isDenied = true,
                    message = "Allow reading hydration to see the water you log.",
                    actionLabel = "Allow",
                    onAction = { onRequestPermissions(setOf(readPermission)) },
                    onClick = { onRequestPermissions(setOf(readPermission)) },
                )
            }
        }
        item {
            GlassCard(Modifier.fillMaxWidth()) {
                val goal = day?.hydration?.goalMl ?: settings.waterGoal
                val total = day?.hydration?.volumeMl
                Row(horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
                    MetricCard(
                        value = total?.let { HealthComposables.formatTotal(it, units) } ?: "–",
                        unit = null,
                        label = "of " + HealthComposables.formatTotal(goal, units) + " goal",
                    )
                }
                Spacer(Modifier.height(Spacing.md))
                LinearProgressIndicator(
                    progress = { if (total == null || goal <= 0) 0f else (total.toFloat() / goal).coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth().height(6.dp),
                    color = colors.hydration,
                    trackColor = colors.hydration.copy(alpha = 0.15f),
                )
            }
        }
        item {
            GlassCard(Modifier.fillMaxWidth()) {
                with(
                    EntryListCard(
                        "Entries",
                        colors,
                        day == null && !isToday,
                        day?.waterEntries,
                        isToday,
                        context.packageName,
                        { entry -> sourceEntry.value = entry },
                        colors.hydration,
                        timeFormat,
                        units,
                    )
                ) { invoke() }
            }
        }
    }

    if (adding.value) {
        val unitLabel = if (units.volume == UnitSystem.IMPERIAL) "fl oz" else "ml"
        // The confirm action is ToggleLambda kind 0: once per opening, fl oz converted to ml.
        val confirm = remember(units) { ToggleLambda({ ml: Int -> viewModel.addWater(ml) }, units, saving, amount) }
        AlertDialog(
            onDismissRequest = { adding.value = false },
            title = { Text("Log water") },
            text = {
                OutlinedTextField(
                    value = if (amount.value > 0) amount.value.toString() else "",
                    onValueChange = { text -> amount.value = text.filter { it.isDigit() }.take(5).toIntOrNull() ?: 0 },
                    label = { Text("Amount") },
                    suffix = { Text(unitLabel) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    confirm.invoke()
                    adding.value = false
                }, enabled = amount.value > 0) { Text("Add") }
            },
            dismissButton = { TextButton(onClick = { adding.value = false }) { Text("Cancel") } },
        )
    }

    val entry = sourceEntry.value
    val pkg = entry?.originPkg
    if (entry != null && pkg != null) {
        val sourceName = entry.originLabel ?: pkg
        AlertDialog(
            onDismissRequest = { sourceEntry.value = null },
            title = { WaterSourceDialog(entry, sourceName, colors, 0).invoke(currentComposer, 0) },
            text = { WaterSourceDialog(entry, sourceName, colors, 1).invoke(currentComposer, 0) },
            confirmButton = {
                // ToggleLambda kind 1: setExcluded(pkg, !entry.excluded), then closes the dialog.
                TextButton(onClick = { ToggleLambda(viewModel, pkg, entry, sourceEntry).invoke() }) {
                    Text(if (entry.excluded) "Count again" else "Stop counting", color = colors.hydration)
                }
            },
            dismissButton = { TextButton(onClick = { sourceEntry.value = null }) { Text("Cancel") } },
        )
    }
}
