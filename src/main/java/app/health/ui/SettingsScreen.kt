package app.health.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.browse.ActivitySourceHandler
import app.browse.ConfirmButtonContent
import app.browse.GoalSettingHandler
import app.browse.MutedWaterSourcesContent
import app.browse.SectionTexts
import app.browse.SettingsListContent
import app.browse.SourceSettingsContent
import app.data.history.HistoryStats
import app.data.history.summary
import app.health.data.Connected
import app.health.data.ConnectionState
import app.health.data.Disconnected
import app.health.data.HealthConnectRepository
import app.health.data.Partial
import app.sleep.ui.ChartActionLambda
import app.sleep.ui.ConfirmDialogContent
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import app.settings.UnitSystem
import app.ui.ActionRunner
import app.ui.DispatchFunction
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt
import settings.Settings
import theme.LocalAppColors

/**
 * The Settings tab: the sections [SettingsListContent] lays out, plus the dialogs its rows open
 * (step source, water sources, a daily goal, delete local history) and the history-file picker
 * behind "Import history file".
 */
@Composable
fun SettingsScreen(viewModel: HealthViewModel, modifier: Modifier) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uiState = viewModel.uiState.collectAsMutableState()
    val settings = viewModel.settings.collectAsMutableState()
    val rows = viewModel.historyState.collectAsState().value
    val historyStats = remember { mutableStateOf(HistoryStats(0, null)) }
    LaunchedEffect(rows) { historyStats.value = viewModel.history.summary() }
    val isLoading = remember { mutableStateOf(false) }
    val exportFailed = remember { mutableStateOf(false) }
    val isExporting = remember { mutableStateOf(false) }
    val isRestoring = remember { mutableStateOf(false) }
    val importMessage = remember { mutableStateOf<String?>(null) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    // The rows of StepSourceCards and DailyTotalsCards set these through StateClickHandler
    // (11: step source picker, 12: water sources, 13-16: the goal key "steps", "activecal",
    // "cal" or "water"); those cards declare them as Settings states.
    val stepSourceOpen = remember { mutableStateOf<Any?>(false) }
    val waterSourcesOpen = remember { mutableStateOf<Any?>(false) }
    val editingGoal = remember { mutableStateOf<Any?>(null) }
    // The picked file: the restoring flag set, an earlier message cleared, then the import runs.
    val onPicked = remember(viewModel) { ChartActionLambda(scope, isRestoring, importMessage, viewModel) }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> onPicked(uri) }
    val state = uiState.value
    val readCount = HealthConnectRepository.APP_RELEVANT_PERMISSIONS.count { it.contains("READ") }
    val connection: ConnectionState = when {
        state.hasPermissions -> Connected(state.grantedCount)
        state.grantedCount > 0 -> Partial(state.grantedCount, readCount)
        else -> Disconnected
    }
    val units = settings.value.units
    @Suppress("UNCHECKED_CAST")
    val content = SettingsListContent(
        colors, connection, context, uiState, viewModel, settings,
        stepSourceOpen.let { it as MutableState<Settings> }, waterSourcesOpen.let { it as MutableState<Settings> }, editingGoal.let { it as MutableState<Settings> },
        units, scope, importLauncher, historyStats,
        isLoading, exportFailed, isExporting, isRestoring, importMessage, showDeleteConfirm,
    )
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 16.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
    if (stepSourceOpen.value == true) {
        val close = { stepSourceOpen.value = false }
        val onSelect = remember(viewModel) { ActivitySourceHandler(viewModel, stepSourceOpen, 2) }
        AlertDialog(
            onDismissRequest = close,
            confirmButton = { TextButton(onClick = close) { Text("Done", color = colors.text) } },
            title = { ConfirmDialogContent(colors, 4).invoke(currentComposer, 0) },
            text = {
                SourceSettingsContent(settings.value.activitySource, { onSelect(it) }, state.activitySource?.candidates.orEmpty(), colors)()
            },
        )
    }
    if (waterSourcesOpen.value == true) {
        val close = { waterSourcesOpen.value = false }
        AlertDialog(
            onDismissRequest = close,
            confirmButton = { TextButton(onClick = close) { Text("Done", color = colors.text) } },
            title = { ConfirmDialogContent(colors, 3).invoke(currentComposer, 0) },
            text = { MutedWaterSourcesContent(settings, context, viewModel, colors)() },
        )
    }
    val goal = editingGoal.value as String?
    if (goal != null) {
        val close = { editingGoal.value = null }
        val current = when (goal) {
            "steps" -> settings.value.stepsGoal
            "activecal" -> settings.value.activeCalGoal
            "cal" -> settings.value.caloriesGoal
            else -> settings.value.waterGoal
        }
        // The water goal is shown in the user's volume unit, the unit that branch 11 reads back.
        val shown = if (goal == "water" && units.volume == UnitSystem.IMPERIAL) (current / 29.5735).roundToInt().toString() else current.toString()
        val text = remember(goal) { mutableStateOf(shown) }
        // Steps and calorie goals go through GoalSettingHandler (0-2); the water goal is entered
        // in the user's volume unit and DispatchFunction branch 11 stores it in ml.
        val save: (String) -> Unit = { typed ->
            typed.toIntOrNull()?.let { value ->
                when (goal) {
                    "steps" -> GoalSettingHandler(viewModel, 0)(value)
                    "activecal" -> GoalSettingHandler(viewModel, 1)(value)
                    "cal" -> GoalSettingHandler(viewModel, 2)(value)
                    else -> if (typed != shown) DispatchFunction(viewModel, 11, units)(value) else Unit
                }
            }
        }
        AlertDialog(
            onDismissRequest = close,
            confirmButton = { ConfirmButtonContent(text, save, close, colors)() },
            dismissButton = { TextButton(onClick = close, content = SectionTexts.cancel) },
            title = { Text("Daily goal") },
            text = {
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { typed -> text.value = typed.filter { it.isDigit() }.take(6) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            },
        )
    }
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            confirmButton = { TextButton(onClick = remember(viewModel) { ActionRunner(viewModel, 15, showDeleteConfirm) }.let { action -> { action() } }, content = SectionTexts.delete) },
            dismissButton = { TextButton(onClick = { showDeleteConfirm.value = false }, content = SectionTexts.cancel) },
            title = { ConfirmDialogContent(colors, 2).invoke(currentComposer, 0) },
            text = { Text("Removes the day summaries stored on this phone. Your Health Connect data stays.") },
        )
    }
}

/** A MutableState that follows this flow, for the settings cards that take MutableState. */
@Composable
private fun <T> StateFlow<T>.collectAsMutableState(): MutableState<T> {
    val state = remember(this) { mutableStateOf(value) }
    LaunchedEffect(this) { collect { state.value = it } }
    return state
}
