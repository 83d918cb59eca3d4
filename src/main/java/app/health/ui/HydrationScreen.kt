package app.health.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.LaunchedEffect
import app.browse.ForecastLazyContent
import app.diagnostics.WeightLoadState
import androidx.compose.runtime.MutableState
import app.browse.HydrationChartBuilder
import app.sleep.ui.WorkoutScreenBlock
import calendar.pager.Period2
import intake.AmountUnit
import paging.rememberPagerStates
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HydrationRecord
import app.browse.WaterSourceDialog
import app.settings.UnitSystem
import app.sleep.ui.ToggleLambda
import app.sync.HealthViewModel
import app.ui.layout.LocalBottomContentPadding
import app.ui.theme.Spacing
import formatting.HydrationFormat
import health.WaterEntry
import theme.LocalAppColors
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The "hydration" route: the water list (ForecastLazyContent): the header with
 * "Add", the access card while water can't be read, else the period selector, the pager of water
 * pages for a day (24 hourly bars, the verdict against the goal), a week or a month (daily bars,
 * daily average, best day, days at goal, days recorded), swiped back through earlier periods
 * (DayReadingsLambda pages built by HydrationChartBuilder; a tapped bar opens its day), the page's
 * tiles, and for a day the logged entries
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
    val history by viewModel.historyState.collectAsState()
    val colors = LocalAppColors.current
    val locale = Locale.getDefault()
    val units = settings.units
    val today = state.today
    val readPermission = HealthPermission.getReadPermission(HydrationRecord::class)
    val adding = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val amount = remember { mutableStateOf(0) }
    // The entry whose source app the mute dialog is about; null when no dialog is open.
    val sourceEntry = remember { mutableStateOf<WaterEntry?>(null) }
    val timeFormat = remember { DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault()) }

    // The states the list and pages read.
    val pager = rememberPagerStates<Any?, Any?, Any?>(Period2.DAY, history, state, locale)
    // "Add" opens the drink dialog with a glass in the user's unit.
    LaunchedEffect(adding.value) {
        if (adding.value) {
            amount.value = if (units.volume == UnitSystem.IMPERIAL) 8 else HydrationFormat.GLASS_ML
            saving.value = false
        }
    }
    @Suppress("UNCHECKED_CAST")
    val builder = remember(today, settings.waterGoal, units, locale, viewModel) {
        HydrationChartBuilder(
            today, settings.waterGoal, units, locale, viewModel, pager.periodState as MutableState<Period2>, pager.rowsState, pager.uiStateHolder,
        )
    }
    val shown = builder(pager.window)
    val status = if (state.demoMode || readPermission in state.grantedReads) WeightLoadState.Ready else WeightLoadState.Denied
    // The list writes the dialogs' states untyped (casts on copies keep these states' own types).
    @Suppress("UNCHECKED_CAST")
    val addingState = adding.let { it as MutableState<Any?> }
    @Suppress("UNCHECKED_CAST")
    val entryState = sourceEntry.let { it as MutableState<Any?> }
    val content = ForecastLazyContent(
        status, onBack, state.dataReadAt?.toEpochMilli() ?: 0L, colors, addingState, viewModel,
        { types -> @Suppress("UNCHECKED_CAST") onRequestPermissions(types as Set<String>) }, pager.periodState, pager.startPage,
        pager.pageCount, pager.pageState, today, locale, pager.pickerState, pager.jumpState, pager.window, builder, units,
        pager.barState, pager.earliestState, 24, shown.first, Pair(pager.window.start, shown.second), timeFormat, "Entries", entryState,
    )

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = Spacing.pagePadding,
            end = Spacing.pagePadding,
            top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + Spacing.lg,
            bottom = LocalBottomContentPadding.current + Spacing.sectionGap,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) { content.invoke(this) }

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
                }, enabled = amount.value > 0) {
                    WorkoutScreenBlock(AmountUnit.of(units.volume), 0, amount).invoke(this, currentComposer, 0)
                }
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
                    WorkoutScreenBlock(entry, 11, colors).invoke(this, currentComposer, 0)
                }
            },
            dismissButton = { TextButton(onClick = { sourceEntry.value = null }) { Text("Cancel") } },
        )
    }
}
