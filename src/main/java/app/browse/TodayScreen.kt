package app.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.foundation.clickable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.health.data.MetricType
import app.hydration.DashboardItems
import app.hydration.HydrationScreens
import app.sleep.ui.GlassCard
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import app.ui.ViewModelAction
import app.ui.common.UpperCaseLabel
import app.ui.insets.bottomContentPadding
import app.ui.theme.Spacing
import health.DailyData
import theme.AppColors
import theme.AppTypography
import theme.LocalAppColors
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * The Today dashboard: the selected day's cards (DashboardContent) in a pull-to-refresh list
 * below the top bar. Before the first read it shows a spinner, and when the day could not be read
 * at all, the error with a retry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayScreen(
    viewModel: HealthViewModel,
    state: DashboardUiState,
    modifier: Modifier,
    topPadding: Dp,
    onNavigate: (Any?) -> Unit,
    onRequestPermissions: (Any?) -> Unit,
) {
    val colors = LocalAppColors.current
    val settings by viewModel.settings.collectAsState()
    val hydrationDialog = remember { mutableStateOf(false) }
    val bodyEmptyState = rememberSaveable { mutableStateOf(false) }
    val pickerVisible = remember { mutableStateOf(false) }
    val day = state.dayData
    if (day == null) {
        if (state.error != null) {
            DayErrorState(state.selectedDate, colors, modifier, topPadding, remember(viewModel) { RetryAction(viewModel) })
        } else {
            Box(modifier.padding(top = topPadding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.accent)
            }
        }
        return
    }
    // Granted metrics, each with the day read's outcome (null until read): see permissionStatus.
    val statuses = remember(state.grantedReads, state.cards) {
        MetricType.entries.filter { it.readPermission in state.grantedReads }.associateWith { state.cards[it.name] }
    }
    val content = DashboardContent(
        dashboardState = state,
        snapshot = day,
        isLimited = state.demoMode,
        goal = settings.stepsGoal,
        label = state.activitySource?.label ?: "",
        compact = state.selectedDate == state.today,
        onNavigate = onNavigate,
        colors = colors,
        viewModel = viewModel,
        onRequest = onRequestPermissions,
        // Values are null until the day is read; DashboardContent only passes the map on.
        statuses = statuses as Map<MetricType, Any>,
        heartReadings = state.hrTimeline,
        hydrationDialog = hydrationDialog,
        units = settings.units,
        bodyEmptyState = bodyEmptyState,
    )
    val refreshState = rememberPullToRefreshState()
    val onRefresh = remember(viewModel) { ViewModelAction(viewModel, 6) }
    PullToRefreshBox(
        isRefreshing = state.refreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = refreshState,
        indicator = { DashboardRefreshBox(refreshState, state, topPadding) },
    ) {
        CompositionLocalProvider(LocalDayPicker provides pickerVisible) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = Spacing.lg,
                    end = Spacing.lg,
                    top = topPadding + Spacing.md,
                    bottom = bottomContentPadding() + Spacing.lg,
                ),
                verticalArrangement = Arrangement.spacedBy(Spacing.md),
            ) {
                with(content) { content() }
            }
        }
    }
    if (pickerVisible.value) {
        DayPickerDialog(state.today, pickerVisible, remember(viewModel) { ActivitySourceHandler(viewModel, pickerVisible, 0) })
    }
    if (hydrationDialog.value) {
        WaterLogDialog(viewModel, hydrationDialog)
    }
}

/** The Today screen when [date] could not be read: the message and a retry. */
@Composable
fun DayErrorState(date: LocalDate, colors: AppColors, modifier: Modifier, topPadding: Dp, onRetry: () -> Any?) {
    Column(
        modifier.padding(top = topPadding).padding(Spacing.lg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Couldn't read ${dayTitle(date, LocalDate.now())}", color = colors.textPrimary, style = AppTypography.title)
        Spacer(Modifier.height(Spacing.sm))
        TextButton(onClick = { onRetry() }) { Text("Retry", color = colors.accent) }
    }
}

/** "Today", "Yesterday", or the weekday and date. */
private fun dayTitle(date: LocalDate, today: LocalDate): String = when (date) {
    today -> "Today"
    today.minusDays(1) -> "Yesterday"
    else -> date.format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.getDefault()))
}

/** Opens the day picker from the dashboard's date header (TodayScreen provides it). */
private val LocalDayPicker = compositionLocalOf<MutableState<Boolean>?> { null }

/** The days the dashboard can show, today first: picking one passes its page index (0 = today) to [onPick]. */
@Composable
private fun DayPickerDialog(today: LocalDate, visible: MutableState<Boolean>, onPick: (Any?) -> Any?) {
    AlertDialog(
        onDismissRequest = { visible.value = false },
        confirmButton = {},
        title = { Text("Show day") },
        text = {
            Column {
                (0 until 7).forEach { index ->
                    TextButton(onClick = { onPick(index) }) { Text(dayTitle(today.minusDays(index.toLong()), today)) }
                }
            }
        },
    )
}

/** The dashboard's head: which day is shown (tap to pick another) and when its figures were read. */
@Composable
fun DashboardHeader(state: DashboardUiState) {
    val picker = LocalDayPicker.current
    Column(Modifier.fillMaxWidth()) {
        Text(
            dayTitle(state.selectedDate, state.today),
            modifier = if (picker != null) Modifier.clickable(onClickLabel = "Pick a day") { picker.value = true } else Modifier,
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.display,
        )
        HydrationScreens(state.selectedDate, state.dataReadAt, Instant.now(), null)
    }
}

/**
 * When [date] was measured, seen from the shown day [viewing]: "Today" / "Yesterday" / "3 days ago"
 * when the shown day is today, "Same day" / "1 day before" / "3 days before" otherwise, and the date
 * after a week.
 */
fun relativeDayLabel(date: LocalDate, viewing: LocalDate): String {
    val days = ChronoUnit.DAYS.between(date, viewing)
    val isToday = viewing == LocalDate.now()
    return when {
        days == 0L -> if (isToday) "Today" else "Same day"
        days == 1L -> if (isToday) "Yesterday" else "1 day before"
        days in 2..6 -> if (isToday) "$days days ago" else "$days days before"
        else -> date.format(DateTimeFormatter.ofPattern("MMM d", Locale.getDefault()))
    }
}

/** The day's naps: start and end time and length of each. */
@Composable
fun NapItem(snapshot: DailyData) {
    val colors = LocalAppColors.current
    val time = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())
    GlassCard(Modifier.fillMaxWidth()) {
        UpperCaseLabel(if (snapshot.sleep.naps.size == 1) "Nap" else "Naps")
        Spacer(Modifier.height(Spacing.xs))
        snapshot.sleep.naps.forEach { nap ->
            Row(Modifier.fillMaxWidth().padding(vertical = Spacing.xs), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("${nap.startTime.format(time)} – ${nap.endTime.format(time)}", color = colors.textPrimary, style = AppTypography.body)
                Text(app.format.formatDuration(nap.getDurationMinutes()), color = colors.textSecondary, style = AppTypography.body)
            }
        }
    }
}

/** The weight panel when there is no weigh-in: its status, with the grant / retry action (DashboardItems' weight panel). */
@Composable
fun LazyItemScope.BodyStateItem(
    viewModel: HealthViewModel,
    onRequest: (Any?) -> Unit,
    onNavigate: (Any?) -> Unit,
    isSample: Boolean,
    statuses: Map<*, *>,
) {
    DashboardItems(viewModel, onRequest, onNavigate, isSample, statuses).invoke(this, currentComposer, 0)
}

/** With no weigh-in to show and no status to report: a note that weigh-ins appear here, until hidden ([hidden] true). */
@Composable
fun BodyEmptyItem(hidden: MutableState<Boolean>) {
    if (hidden.value) return
    val colors = LocalAppColors.current
    GlassCard(Modifier.fillMaxWidth()) {
        Text("Weigh-ins from your scale or app show up here once they reach Health Connect.", color = colors.textSecondary, style = AppTypography.body)
        TextButton(onClick = { hidden.value = true }, contentPadding = PaddingValues(0.dp)) {
            Text("Hide", color = colors.accent, style = AppTypography.label)
        }
    }
}

/** Logs a glass of water for today ([open] closes it). */
@Composable
fun WaterLogDialog(viewModel: HealthViewModel, open: MutableState<Boolean>) {
    val colors = LocalAppColors.current
    AlertDialog(
        onDismissRequest = { open.value = false },
        title = { Text("Log water") },
        text = {
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
                listOf(250, 500).forEach { ml ->
                    TextButton(onClick = { viewModel.addWater(ml); open.value = false }) {
                        Text("+$ml ml", color = colors.hydration)
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = { open.value = false }) { Text("Cancel") } },
    )
}
