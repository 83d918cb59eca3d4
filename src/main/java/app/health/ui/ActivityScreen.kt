package app.health.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.browse.MonthCalendarBuilder
import app.calendar.BarChartBody
import app.data.history.HistorySnapshot
import app.data.history.MonthRow
import app.data.history.YearSummary
import app.hydration.StepsComparisonCard
import app.hydration.drawWorkoutList
import app.settings.UnitSystem
import app.sleep.ui.GlassCard
import app.sleep.ui.MonthSummaryCard
import app.sleep.ui.RequestTypeCallback
import app.sync.HealthViewModel
import app.ui.layout.LocalBottomContentPadding
import app.ui.theme.Spacing
import calendar.pager.AxisLabels
import calendar.pager.Bar
import calendar.pager.FutureBar
import calendar.pager.JumpState
import calendar.pager.NoValueBar
import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangeWindow
import calendar.pager.ValueBar
import health.DailyData
import theme.AppLocals
import theme.AppTypography
import theme.LocalAppColors
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * The "activity" route: steps, distance, active calories and floors for a day, week, month or
 * year (swipe back through earlier periods), the day's hourly steps and workouts, and the year
 * calendar of daily steps against the goal. Days come from the view model (the live day or
 * [HealthViewModel.loadDay]); longer periods and the calendar from the local history rows.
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
    var period by remember { mutableStateOf(Period2.DAY) }
    val rows = remember(history) { history.associateBy { it.date } }
    // Pages reach back to the earliest recorded day (page 0 is the current period).
    val earliest = history.minOfOrNull { it.date }?.takeIf { it.isBefore(today) } ?: today
    val pageCount = periodsBetween(period, earliest, today) + 1
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val window = windowFor(period, today, pagerState.currentPage.coerceAtMost(pageCount - 1), locale)
    // A period switch or a tapped calendar day is a jump; it is applied once the pager has the
    // new period's page count.
    var jump by remember { mutableStateOf(JumpState()) }
    LaunchedEffect(jump, period, pageCount) {
        jump.periodsSince(period, today, pageCount)?.let { page ->
            pagerState.scrollToPage(page)
            jump = jump.withoutPending()
        }
    }
    val year = if (period == Period2.YEAR) window.start.year else today.year
    val goalState = remember(settings) { mutableStateOf(settings) }
    val calendar by produceState<Pair<List<MonthRow>?, YearSummary?>?>(null, history, today, year, settings.stepsGoal, state.demoMode) {
        MonthCalendarBuilder(viewModel, today, year, goalState).invoke(this)
    }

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
            DetailHeader(onClick = onBack, eyebrow = window.label, title = "Activity", accent = colors.steps) {}
        }
        item {
            SimpleSelector(
                options = listOf(Period2.DAY, Period2.WEEK, Period2.MONTH, Period2.YEAR),
                selected = period,
                onSelect = {
                    jump = jump.pushTo(PagerSpot(period, window.start), PagerSpot(it, today))
                    period = it
                },
            )
        }
        item {
            // Reversed, so earlier periods lie to the left of the current one.
            HorizontalPager(state = pagerState, reverseLayout = true, verticalAlignment = Alignment.Top) { page ->
                val pageWindow = windowFor(period, today, page, locale)
                if (period == Period2.DAY) {
                    val date = pageWindow.start
                    val live = state.dayData?.takeIf { it.date == date }
                    val loaded by produceState<DailyData?>(null, date, live, state.dataReadAt) {
                        value = live ?: viewModel.loadDay(date)
                    }
                    DayPage(loaded, rows[date], date == today, state, settings.stepsGoal, locale)
                } else {
                    PeriodPage(pageWindow, rows, today, settings.stepsGoal, settings.units, locale)
                }
            }
        }
        val months = calendar?.first
        val summary = calendar?.second
        if (months != null && summary != null) {
            item {
                MonthSummaryCard(
                    months,
                    summary,
                    String.format(locale, "%,d", settings.stepsGoal) + " steps",
                    state.historyReadGranted,
                    { RequestTypeCallback(onRequestPermissions, 4).invoke() },
                    Modifier,
                    { date ->
                        // A tapped day opens on the day pager.
                        jump = jump.pushTo(PagerSpot(period, window.start), PagerSpot(Period2.DAY, date))
                        period = Period2.DAY
                    },
                    { date -> !date.isAfter(today) && !date.isBefore(earliest) },
                )
            }
        }
    }
}

/** The day: the steps card with its hourly curve, floors, the hourly bars and the workouts. */
@Composable
private fun DayPage(
    day: DailyData?,
    row: HistorySnapshot?,
    isToday: Boolean,
    state: app.sync.DashboardUiState,
    goal: Int,
    locale: Locale,
) {
    val colors = LocalAppColors.current
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.md)) {
        if (day == null) {
            // Only the stored summary (or nothing) is known for this day.
            GlassCard(Modifier.fillMaxWidth()) {
                Text(
                    if (row == null) "This day was never recorded" else "That whole day",
                    color = colors.textSecondary,
                    style = AppTypography.caption,
                )
                Spacer(Modifier.height(Spacing.sm))
                Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    MetricCard(row?.steps?.let { AxisLabels.format(it, locale) } ?: "–", null, "Steps")
                    MetricCard(row?.floors?.let { AxisLabels.format(it, locale) } ?: "–", null, "Floors")
                    MetricCard(row?.activeCalories?.let { AxisLabels.format(it, locale) } ?: "–", null, "Active kcal")
                }
            }
            return@Column
        }
        // Index 24 is the full day; today's curve stops at the hour now running.
        val dayIndex = if (isToday) (LocalTime.now().hour + 1).coerceAtMost(24) else 24
        GlassCard(Modifier.fillMaxWidth()) {
            StepsComparisonCard(
                state.usualSteps,
                day.copy(stepsGoal = goal),
                dayIndex,
                locale,
                if (isToday) "Today, so far" else "That whole day",
                colors,
                day.date.dayOfWeek.getDisplayName(TextStyle.FULL, locale),
                true,
                state.usualStepsSamples,
                AppLocals.local.current,
            )
            Spacer(Modifier.height(Spacing.md))
            MetricCard(if (day.floors > 0) AxisLabels.format(day.floors, locale) else "–", null, "Floors")
        }
        if (day.hourlySteps.size >= 24) {
            val hour = if (isToday) LocalTime.now().hour else 23
            val bars: List<Bar> = (0..23).map { h ->
                val v = day.hourlySteps[h]
                when {
                    h > hour -> FutureBar
                    v > 0 -> ValueBar(v)
                    else -> NoValueBar
                }
            }
            GlassCard(Modifier.fillMaxWidth()) {
                SectionHeader("Hourly steps", null, colors.steps, Modifier, true)
                Spacer(Modifier.height(Spacing.sm))
                BarChartBody(
                    bars = bars,
                    axisLabels = (0..23).map { h -> if (h % 6 == 0) hourLabel(h) else "" },
                    goal = null,
                    caption = null,
                    highlightedIndex = if (isToday) hour else -1,
                    barColor = colors.steps,
                    selectedIndex = -1,
                    onBarClick = {},
                    barDescription = { h -> (bars[h] as? ValueBar)?.let { hourLabel(h) + ": " + AxisLabels.format(it.value, locale) + " steps" } },
                )
            }
        }
        drawWorkoutList(day.workouts, isToday, Modifier, false)
    }
}

/** A week, month or year from the history rows: totals and a bar per day (per month for a year). */
@Composable
private fun PeriodPage(
    window: RangeWindow,
    rows: Map<LocalDate, HistorySnapshot>,
    today: LocalDate,
    goal: Int,
    units: units.DisplayUnits,
    locale: Locale,
) {
    val colors = LocalAppColors.current
    // Days after today never count.
    val inside = rows.filterKeys { !it.isBefore(window.start) && !it.isAfter(window.end) && !it.isAfter(today) }.values
    val steps = inside.mapNotNull { it.steps }
    val distance = inside.mapNotNull { it.distanceMeters }
    val calories = inside.mapNotNull { it.activeCalories }
    val floors = inside.mapNotNull { it.floors }
    val year = window.period == Period2.YEAR
    val bars: List<Bar> = if (year) {
        (1..12).map { month ->
            val days = inside.filter { it.date.monthValue == month }.mapNotNull { it.steps }
            when {
                YearMonth.of(window.start.year, month).atDay(1).isAfter(today) -> FutureBar
                days.isEmpty() -> NoValueBar
                // The month's bar is its average over days with a step count.
                else -> ValueBar(days.sum() / days.size)
            }
        }
    } else {
        generateSequence(window.start) { it.plusDays(1) }.takeWhile { !it.isAfter(window.end) }.map { day ->
            when {
                day.isAfter(today) -> FutureBar
                else -> rows[day]?.steps?.let { ValueBar(it) } ?: NoValueBar
            }
        }.toList()
    }
    val labels = when (window.period) {
        Period2.YEAR -> AxisLabels.YEAR_LABELS
        Period2.WEEK -> AxisLabels.WEEK_LABELS
        else -> bars.indices.map { i -> if (i % 7 == 0) AxisLabels.dayOfMonth(i + 1, locale) else "" }
    }
    val metric = units.distance == UnitSystem.METRIC
    GlassCard(Modifier.fillMaxWidth()) {
        Text(
            when {
                steps.isEmpty() -> "No steps were recorded this " + window.period.name.lowercase()
                else -> "About ${AxisLabels.format(steps.sum() / steps.size, locale)} a day"
            },
            color = colors.textSecondary,
            style = AppTypography.caption,
        )
        Spacer(Modifier.height(Spacing.sm))
        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
            MetricCard(if (steps.isEmpty()) "–" else AxisLabels.format(steps.sum(), locale), null, "Steps total")
            MetricCard(
                if (distance.isEmpty()) "–" else "%.1f".format(if (metric) distance.sum() / 1000f else distance.sum() / 1609.34f),
                if (metric) "km" else "mi",
                "Distance",
            )
        }
        Spacer(Modifier.height(Spacing.sm))
        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
            MetricCard(if (calories.isEmpty()) "–" else AxisLabels.format(calories.sum(), locale), null, "Active kcal")
            MetricCard(if (floors.isEmpty()) "–" else AxisLabels.format(floors.sum(), locale), null, "Floors total")
        }
        Spacer(Modifier.height(Spacing.md))
        BarChartBody(
            bars = bars,
            axisLabels = labels,
            goal = goal,
            caption = null,
            highlightedIndex = if (window.isCurrent) bars.indexOfLast { it !is FutureBar } else -1,
            barColor = colors.steps,
            selectedIndex = -1,
            onBarClick = {},
            barDescription = { i -> (bars[i] as? ValueBar)?.let { AxisLabels.format(it.value, locale) + " steps" } },
        )
    }
}

private fun hourLabel(hour: Int): String = when {
    hour == 0 -> "12am"
    hour < 12 -> "${hour}am"
    hour == 12 -> "12pm"
    else -> "${hour - 12}pm"
}

/** Whole periods from [from] to [to]: days, weeks (Monday to Monday), calendar months or years. */
private fun periodsBetween(period: Period2, from: LocalDate, to: LocalDate): Int = when (period) {
    Period2.DAY, Period2.NIGHT -> ChronoUnit.DAYS.between(from, to)
    Period2.WEEK -> ChronoUnit.WEEKS.between(
        from.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
        to.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
    )
    Period2.MONTH -> ChronoUnit.MONTHS.between(YearMonth.from(from), YearMonth.from(to))
    Period2.YEAR -> (to.year - from.year).toLong()
}.toInt()

/** The window [page] periods before the one holding [today], with its label. */
private fun windowFor(period: Period2, today: LocalDate, page: Int, locale: Locale): RangeWindow {
    val n = page.toLong()
    return when (period) {
        Period2.DAY, Period2.NIGHT -> {
            val day = today.minusDays(n)
            val label = when (page) {
                0 -> "Today"
                1 -> "Yesterday"
                else -> day.format(DateTimeFormatter.ofPattern("EEE, MMM d", locale))
            }
            RangeWindow(period, day, day, label, page == 0)
        }
        Period2.WEEK -> {
            val start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(n)
            val end = start.plusDays(6)
            val format = DateTimeFormatter.ofPattern("MMM d", locale)
            RangeWindow(period, start, end, if (page == 0) "This week" else start.format(format) + " – " + end.format(format), page == 0)
        }
        Period2.MONTH -> {
            val month = YearMonth.from(today).minusMonths(n)
            RangeWindow(period, month.atDay(1), month.atEndOfMonth(), month.format(DateTimeFormatter.ofPattern("MMMM yyyy", locale)), page == 0)
        }
        Period2.YEAR -> {
            val y = today.year - page
            RangeWindow(period, LocalDate.of(y, 1, 1), LocalDate.of(y, 12, 31), y.toString(), page == 0)
        }
    }
}
