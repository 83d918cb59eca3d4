package app.health.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.browse.HealthSummaryContent
import app.browse.StepsSummaryLambda
import app.diagnostics.WeightLoadState
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import app.data.history.HistoryStats
import app.data.history.summary
import app.sync.HealthViewModel
import app.ui.layout.LocalBottomContentPadding
import app.ui.theme.Spacing
import calendar.pager.JumpState
import calendar.pager.Period2
import paging.rememberPagerStates
import theme.LocalAppColors
import java.time.LocalDate
import java.util.Locale

/**
 * The "activity" route: the activity list (HealthSummaryContent): the header, the
 * steps access card when steps can't be read, else the period selector, the period pager of steps
 * pages for a day, week, month or year (swipe back through earlier periods; a tapped bar opens its
 * month or day), the page header, the day's workouts, and for a year the calendar with its caption
 * (StepsScreen). Days come from the view model (the live day or [HealthViewModel.loadDay]);
 * longer periods and the calendar from the local history rows.
 */
@Composable
fun ActivityScreen(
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
    val today = state.today

    // The states the list and pages read.
    val pager = rememberPagerStates<Period2, JumpState, LocalDate>(Period2.DAY, history, state, locale)
    val goalState = remember { mutableStateOf(settings) }.apply { value = settings }
    val expandedState = remember { mutableStateOf<Any?>(false) }
    val historyStats = remember { mutableStateOf(HistoryStats(0, null)) }
    LaunchedEffect(history) { historyStats.value = viewModel.history.summary() }
    val steps = remember(today, settings.units, locale, viewModel) {
        StepsSummaryLambda(today, settings.units, locale, viewModel, pager.periodState, pager.rowsState, pager.uiStateHolder, goalState)
    }
    val browsed = steps.invoke(pager.window)
    val stepsRead = HealthPermission.getReadPermission(StepsRecord::class)
    val status = if (state.demoMode || stepsRead in state.grantedReads) WeightLoadState.Ready else WeightLoadState.Denied
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val content = HealthSummaryContent(
        status, onBack, colors, viewModel, { types -> @Suppress("UNCHECKED_CAST") onRequestPermissions(types as Set<String>) },
        pager.jumpState, pager.periodState, pager.startPage, pager.pageCount, pager.pageState, today, locale, pager.pickerState,
        pager.window, steps, pager.barState, pager.earliestState, goalState, browsed, expandedState, historyStats,
        pager.uiStateHolder, scope, listState,
    )

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            start = Spacing.pagePadding,
            end = Spacing.pagePadding,
            top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + Spacing.lg,
            bottom = LocalBottomContentPadding.current + Spacing.sectionGap,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) { content.invoke(this) }
}
