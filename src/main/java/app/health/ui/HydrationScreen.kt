package app.health.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import app.browse.DayReadingsLambda
import app.browse.HydrationChartBuilder
import app.data.history.HistorySnapshot
import app.sleep.ui.WorkoutScreenBlock
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2
import intake.AmountUnit
import paging.PagerRanges
import java.time.LocalDate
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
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
 * The "hydration" route: the first commit's water pages for a day (24 hourly bars, the verdict
 * against the goal, tiles), a week or a month (daily bars, daily average, best day, days at goal,
 * days recorded), swiped back through earlier periods (DayReadingsLambda pages built by
 * HydrationChartBuilder; a tapped bar opens its day), the period selector, the day's logged entries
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
    val context = LocalContext.current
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

    // The states the first commit's pages read.
    val rows = remember(history) { history.associateBy { it.date } }
    val earliest = history.minOfOrNull { it.date }?.takeIf { it.isBefore(today) } ?: today
    val periodState = remember { mutableStateOf(Period2.DAY) }
    val jumpState = remember { mutableStateOf(JumpState()) }
    val rowsState = remember { mutableStateOf<Map<LocalDate, HistorySnapshot>>(emptyMap()) }.apply { value = rows }
    val uiStateHolder = remember { mutableStateOf(state) }.apply { value = state }
    val earliestState = remember { mutableStateOf(earliest) }.apply { value = earliest }
    val drillState = remember { mutableStateOf<LocalDate?>(null) }
    val selectedPage = remember { mutableIntStateOf(0) }
    val selectedBar = remember { mutableIntStateOf(-1) }
    val period = periodState.value
    val pageCount = PagerRanges.periodsBetween(period, earliest, today) + 1
    val pagerState = key(period) { rememberPagerState(pageCount = { pageCount }) }
    val window = PagerRanges.windowFor(period, pagerState.currentPage.coerceAtMost(pageCount - 1), today, locale)
    LaunchedEffect(jumpState.value, period, pageCount) {
        jumpState.value.periodsSince(period, today, pageCount)?.let { target ->
            pagerState.scrollToPage(target)
            jumpState.value = jumpState.value.withoutPending()
        }
    }
    // A tapped bar's day: the page of that day.
    LaunchedEffect(drillState.value) {
        drillState.value?.let { date ->
            jumpState.value = jumpState.value.pushTo(PagerSpot(period, date), PagerSpot(periodState.value, date))
            drillState.value = null
        }
    }
    LaunchedEffect(pagerState.currentPage, period) {
        selectedPage.intValue = pagerState.currentPage
        selectedBar.intValue = -1
    }
    val builder = remember(today, settings.waterGoal, units, locale, viewModel) {
        HydrationChartBuilder(today, settings.waterGoal, units, locale, viewModel, periodState, rowsState, uiStateHolder)
    }
    val pages = remember(today, locale, builder, units) {
        DayReadingsLambda(today, locale, builder, units, periodState, selectedPage, selectedBar, earliestState, drillState, 24, 0L)
    }
    // The viewed day (day pages only): its logged entries.
    val day = builder(window).second.takeIf { period == Period2.DAY }
    val date = window.start
    val isToday = date == today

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
                eyebrow = window.label,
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
        item { WorkoutScreenBlock(jumpState, periodState).invoke(this, currentComposer, 0) }
        item {
            // Reversed, so earlier periods lie to the left of the current one.
            HorizontalPager(state = pagerState, reverseLayout = true, verticalAlignment = Alignment.Top) { index ->
                pages(index)
            }
        }
        if (period == Period2.DAY) item {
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
