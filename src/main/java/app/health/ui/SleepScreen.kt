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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.browse.SleepDetailContent
import app.browse.SleepPageLoader
import app.diagnostics.WeightLoadState
import app.health.data.HealthRepository
import app.health.data.MetricType
import app.sync.HealthViewModel
import app.ui.dialog.NapEntryDialog
import app.ui.insets.bottomContentPadding
import app.ui.theme.Spacing
import calendar.pager.JumpState
import calendar.pager.Period2
import paging.rememberPagerStates
import theme.LocalAppColors
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale

/**
 * The sleep detail route: the sleep list (SleepDetailContent): the header with "Add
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

    // The states the list and pages read.
    val pager = rememberPagerStates<Period2, JumpState, LocalDate>(Period2.NIGHT, history, state, locale)
    val pages = remember(today, locale, viewModel) { SleepPageLoader(today, locale, viewModel, pager.rowsState, pager.uiStateHolder) }
    val page = pages.page(pager.window)
    val status = if (granted) WeightLoadState.Ready else WeightLoadState.Denied
    val content = SleepDetailContent(
        status, page, onBack, colors, addState, viewModel, { types -> @Suppress("UNCHECKED_CAST") onRequestPermissions(types as Set<String>) },
        pager.periodState, pager.startPage, pager.pageCount, pager.pageState, today, locale, pager.pickerState, pager.jumpState, pager.window, pages,
        pager.barState, pager.earliestState,
    )
    LazyColumn(
        modifier = modifier.background(colors.background).statusBarsPadding(),
        contentPadding = PaddingValues(start = Spacing.lg, end = Spacing.lg, bottom = bottomContentPadding()),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) { content.invoke(this) }
}
