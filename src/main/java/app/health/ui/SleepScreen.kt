package app.health.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.browse.SleepDetailContent
import app.browse.SleepPageLoader
import app.data.history.HistorySnapshot
import app.diagnostics.WeightLoadState
import app.health.data.HealthRepository
import app.health.data.MetricType
import app.sync.HealthViewModel
import app.ui.dialog.NapEntryDialog
import app.ui.insets.bottomContentPadding
import app.ui.theme.Spacing
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2
import paging.PagerRanges
import theme.LocalAppColors
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale

/**
 * The sleep detail route: the first commit's sleep list (SleepDetailContent): the header with "Add
 * sleep", the sleep access card when sleep can't be read, else the period selector (night, week,
 * month, year), the period pager of sleep pages (a night's total, bedtime and wake and stage
 * timeline; a window's average a night and its nights as bars, a tapped bar opens its month or
 * night), the nap note, the page header and the stage detail. "Add sleep" opens the sleep entry
 * sheet (Nap / Full night presets) and saves through [HealthViewModel.addNap]; without Health
 * Connect's sleep write permission it requests it first.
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
    val history by viewModel.historyState.collectAsState()
    val locale = Locale.getDefault()
    val today = state.today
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
    // The header's "Add sleep" sets this; in sample-data mode nothing is written.
    val addState = remember { mutableStateOf<Any?>(false) }
    LaunchedEffect(addState.value) {
        if (addState.value != true) return@LaunchedEffect
        addState.value = false
        val permission = HealthRepository.writeSleepPermission
        if (state.readOnly) {
            return@LaunchedEffect
        } else if (!viewModel.repository.isPermissionGranted(permission)) {
            onRequestPermissions(setOf(permission))
        } else {
            // Opens on the Nap preset's span: ending now today, else at 15:00, 30 minutes long.
            val end = if (state.selectedDate == LocalDate.now()) LocalTime.now() else LocalTime.of(15, 0)
            entry.value = end.minusMinutes(30) to end
        }
    }

    // The states the first commit's list and pages read; pages reach back to the earliest recorded day.
    val earliest = history.minOfOrNull { it.date }?.takeIf { it.isBefore(today) } ?: today
    val rows = remember(history) { history.associateBy { it.date } }
    val periodState = remember { mutableStateOf(Period2.NIGHT) }
    // Opens on the day picked on Today.
    val jumpState = remember { mutableStateOf(JumpState(pending = PagerSpot(Period2.NIGHT, state.selectedDate))) }
    val rowsState = remember { mutableStateOf<Map<LocalDate, HistorySnapshot>>(emptyMap()) }.apply { value = rows }
    val uiStateHolder = remember { mutableStateOf(state) }.apply { value = state }
    val earliestState = remember { mutableStateOf(earliest) }.apply { value = earliest }
    val pickerState = remember { mutableStateOf<Any?>(false) }
    val pageState = remember { mutableIntStateOf(0) }
    val barState = remember { mutableIntStateOf(-1) }
    val period = periodState.value
    val pageCount = PagerRanges.periodsBetween(period, earliest, today) + 1
    val window = PagerRanges.windowFor(period, pageState.intValue.coerceIn(0, pageCount - 1), today, locale)
    // A period switch or a drilled bar restarts the pager on the jump's page (or on the current period).
    val startPage = jumpState.value.periodsSince(period, today, pageCount) ?: 0
    // A bar stays selected on its own page only.
    LaunchedEffect(pageState.intValue, period) { barState.intValue = -1 }
    val pages = remember(today, locale, viewModel) { SleepPageLoader(today, locale, viewModel, rowsState, uiStateHolder) }
    val page = pages.page(window)
    val status = if (granted) WeightLoadState.Ready else WeightLoadState.Denied
    val content = SleepDetailContent(
        status, page, onBack, colors, addState, viewModel, { types -> @Suppress("UNCHECKED_CAST") onRequestPermissions(types as Set<String>) },
        periodState, startPage, pageCount, pageState, today, locale, pickerState, jumpState, window, pages, barState, earliestState,
    )
    LazyColumn(
        modifier = modifier.background(colors.background).statusBarsPadding(),
        contentPadding = PaddingValues(start = Spacing.lg, end = Spacing.lg, bottom = bottomContentPadding()),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) { content.invoke(this) }
}
