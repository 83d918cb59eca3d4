/*
 * Turns a browsed range window into the Steps page. The composable reads the period, the per-day
 * history rows, the dashboard state and the step goal from Compose state, and it loads the full
 * day record for the window's first day. A single remembered computation then builds a RangePage.
 * Week, month and year periods draw bars from the history rows that fall in the window up to
 * today, then derive totals, averages and coverage stats. A single day uses the live or fetched
 * day record for hourly bars, or falls back to the stored row with no bars; the page and the day
 * record are returned together.
 */
package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import app.chart.ChartUtils
import app.data.history.HistorySnapshot
import app.health.data.ActivityState
import app.health.data.HealthStats
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import app.ui.common.ComposeUtilBase
import app.util.AppUtils
import calendar.pager.AxisLabels
import calendar.pager.FutureBar
import calendar.pager.NoValueBar
import calendar.pager.Period2
import calendar.pager.RangePage
import calendar.pager.RangeStat
import calendar.pager.RangeWindow
import calendar.pager.ValueBar
import health.DailyData
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.util.Locale

/**
 * Builds the Steps [RangePage] for a browsed [RangeWindow], using [date] as today and the
 * distance unit from [settings], and returns it together with the full day data when there is one.
 */
class StepsSummaryLambda(
    private val date: LocalDate,
    private val settings: DisplayUnits,
    private val locale: Locale,
    private val repository: HealthViewModel,
    private val periodState: MutableState<Period2>,
    private val rowsState: MutableState<Map<LocalDate, HistorySnapshot>>,
    private val preferencesState: MutableState<DashboardUiState>,
    private val goalState: MutableState<Settings>
) : ComposeLambda3 {

    /**
     * Reading each state's value here makes this composable recompose when that state changes,
     * while the page itself is rebuilt only when one of the remember keys below changes.
     */
    @Composable
    override fun invoke(window: RangeWindow): BrowsedPage {
        val period = periodState.value
        val rows = rowsState.value
        val preferences = preferencesState.value
        // live is the dashboard's current day record and may be null; demoMode is used only as a
        // produceState key, so a change restarts the fetch.
        val live = preferences.dayData
        val demoMode = preferences.demoMode
        val stepsGoal = goalState.value.stepsGoal

        // Full day data comes from the live day when it is the viewed one, otherwise from a
        // fetch for the viewed date.
        val loader = remember(repository) { DateLoader(repository) }
        // Remembered per period, window and loader, and passed as the producer of the state below.
        val collector =
            remember(period, window, loader) { DailyValueCollector(period, window, loader) }
        // daily starts as null, and its producer restarts whenever period, window start, live day
        // or demoMode changes. It pairs a date with the day record so a result for another date
        // can be recognized.
        val daily by produceState<Pair<LocalDate, DailyData?>?>(
            null, period, window.start, live, demoMode, producer = collector
        )
        // Prefers the live record when it is for the window's first day. Otherwise it uses the
        // fetched result only if its date matches, so a late response for a previously viewed date
        // is ignored. It is null when neither matches.
        val liveFull = live?.takeIf { it.date == window.start }
            ?: daily?.takeIf { it.first == window.start }?.second

        // All page building happens in this block. Settings and locale are keys, so a unit or
        // formatting change also rebuilds the page.
        val page = remember(period, window, date, liveFull, rows, stepsGoal, settings, locale) {
            // Keeps rows dated from window.start to window.end inclusive and not after today, so
            // future days in the current window never count. E.g. a Monday–Sunday week viewed on
            // Wednesday keeps Monday to Wednesday.
            val inside = rows.filter { (day, _) ->
                !day.isBefore(window.start) && !day.isAfter(window.end) && day <= date
            }

            // A null value shows as an en dash instead of a number.
            fun format(value: Int?): String = value?.let { AxisLabels.format(it, locale) } ?: "–"

            // Every period other than a single day takes the bar-chart path. Year and week are
            // then decided from window.period, while this test uses the period state.
            if (period != Period2.DAY) {
                // weeklyAverage only selects weekday labels below; other non-year windows get
                // blank labels.
                val year = window.period == Period2.YEAR
                val weeklyAverage = window.period == Period2.WEEK
                val referenceDate = date
                val present = inside
                val dayCutoff = date
                // A year page has one bar per month, any other page one bar per day.
                val (bars, dayLabels, current) = if (year) {
                    // Each month's bar averages the step counts of that month's days, skipping
                    // readings flagged by ChartUtils.isAllZero and null counts. E.g. 8000, 6000
                    // and 4000 give ValueBar(6000), and integer division drops any remainder.
                    val monthBars = (1..12).map { month ->
                        val days = present.filter { (day, _) -> day.monthValue == month }
                            .values.mapNotNull { value -> value.takeIf { !ChartUtils.isAllZero(it) }?.steps }
                        when {
                            // In the current year, months after today's month are future bars even
                            // if rows exist, so past-year windows never show FutureBar.
                            window.isCurrent && month > referenceDate.monthValue -> FutureBar
                            days.isEmpty() -> NoValueBar
                            // Average over the month's days that have a step count.
                            else -> ValueBar(days.sum() / days.size)
                        }
                    }
                    // The current index is zero-based: March (3) highlights index 2, and -1 means
                    // no highlight.
                    Triple(
                        monthBars,
                        AxisLabels.YEAR_LABELS,
                        if (window.isCurrent) referenceDate.monthValue - 1 else -1
                    )
                } else {
                    // Lists every date from window.start to window.end inclusive, so there is one
                    // bar per day of the window.
                    val weekDays = generateSequence(window.start) { it.plusDays(1) }
                        .takeWhile { !it.isAfter(window.end) }.toList()
                    val dayBars = weekDays.map { day ->
                        when {
                            // Dates after today are future bars. A day with no row, a null step
                            // count or an all-zero reading becomes NoValueBar.
                            day > referenceDate -> FutureBar
                            else -> present[day]?.takeIf { !ChartUtils.isAllZero(it) }?.steps?.let { ValueBar(it) }
                                ?: NoValueBar
                        }
                    }
                    // indexOf gives -1 when today lies outside this window, so past windows have
                    // no highlighted bar.
                    Triple(
                        dayBars,
                        if (weeklyAverage) AxisLabels.WEEK_LABELS else weekDays.map { "" },
                        weekDays.indexOf(dayCutoff)
                    )
                }
                // Holds one step count per in-window day that has a non-null count and is not
                // flagged all-zero; total, average and best day all come from it.
                val recorded = present.values.mapNotNull { reading ->
                    reading.takeIf { !ChartUtils.isAllZero(it) }?.steps
                }
                val activeDays = recorded.size
                val total = recorded.sum()
                // Integer average, guarded against division by zero: e.g. 21000 steps over 4
                // active days gives 5250.
                val average = if (activeDays == 0) 0 else total / activeDays
                // Counts calendar months that have at least one row passing hasAnyValue; only the
                // year coverage stat uses it.
                val recordedMonths = present.entries.groupBy { YearMonth.from(it.key) }.values
                    .count { inMonth -> inMonth.any { ChartUtils.hasAnyValue(it.value) } }
                val length = AppUtils.getWindowLength(window, date)
                val lengthUnit = if (year) "month" else "day"
                // Counts days that have a value and are not all-zero, even when their step count
                // is null, so it can exceed activeDays. It drives the empty state and the floors
                // and calorie coverage hints.
                val daysRecorded = present.values.count { reading ->
                    ChartUtils.hasAnyValue(reading) && !ChartUtils.isAllZero(reading)
                }
                val entirelyEmpty = daysRecorded == 0
                // True when some day has other data but no step count, which selects the
                // no-step-count notice below.
                val extrapolated = present.values.any { it.steps == null && ChartUtils.hasAnyValue(it) }
                // Floors and active calories are summed over the days where each is non-null,
                // whether or not those days have steps.
                val daysKnown = present.values.mapNotNull { it.floors }
                val floorsKnown = daysKnown.sum()
                val calories = present.values.mapNotNull { it.activeCalories }
                val activeCalories = calories.sum()
                val overviewBars = bars
                val periodLabel = ChartUtils.periodName(window.period)
                // Checked in order: nothing recorded, the year wording, then the daily average.
                // The last case is reached when days have data but none has a step count.
                val subtitle = when {
                    entirelyEmpty -> "Nothing was recorded this $periodLabel"
                    // E.g. one active day reads "recorded day" and two read "recorded days".
                    activeDays != 0 && year ->
                        "Averaged over ${AxisLabels.format(activeDays, locale)} recorded day" +
                                if (activeDays == 1) "" else "s"
                    activeDays != 0 -> "About ${AxisLabels.format(average, locale)} a day"
                    else -> "No steps were recorded this $periodLabel"
                }
                val totalStat = RangeStat(
                    if (activeDays == 0) "–" else AxisLabels.format(total, locale),
                    null, "Steps total", null
                )
                val averageStat = RangeStat(
                    if (activeDays == 0) "–" else AxisLabels.format(average, locale),
                    null, "Steps a day", null
                )
                val bestDay = recorded.maxOrNull()
                val bestStat = RangeStat(
                    bestDay?.let { AxisLabels.format(it, locale) } ?: "–",
                    null, "Best day", null
                )
                val recordedCount = RangeStat(
                    AxisLabels.format(if (year) recordedMonths else daysRecorded, locale),
                    "of ${AxisLabels.format(length, locale)}", if (year) "Months recorded" else "Days recorded",
                    null
                )
                // Year pages lead with the daily average and other periods with the total; both
                // show a dash when no day has a step count.
                val heroLabel = if (year) average else total
                val heroValue = if (activeDays == 0) "–" else AxisLabels.format(heroLabel, locale)
                val heroLabelUnit = if (year) "steps a day" else "steps"
                val emptyUnit = lengthUnit
                // The coverage note appears only when some, but fewer than daysRecorded, days
                // report floors, e.g. "covers 3 of 5 days".
                val floorsStat = RangeStat(
                    if (daysKnown.isEmpty()) "–" else AxisLabels.format(floorsKnown, locale),
                    null,
                    "Floors total",
                    if (daysKnown.isEmpty() || daysKnown.size >= daysRecorded) null
                    else "covers ${daysKnown.size} of $daysRecorded days"
                )
                val calorieTotal = activeCalories
                val calorieStat = RangeStat(
                    if (calories.isEmpty()) "–" else AxisLabels.format(calorieTotal, locale),
                    null,
                    "Active kcal",
                    if (calories.isEmpty() || calories.size >= daysRecorded) null
                    else "covers ${calories.size} of $daysRecorded days"
                )
                // Both lists hold the same six stats; only the order differs.
                val stats = if (year)
                    listOf(averageStat, floorsStat, calorieStat, totalStat, bestStat, recordedCount)
                else listOf(totalStat, floorsStat, calorieStat, averageStat, bestStat, recordedCount)
                // missing comes from ComposeUtilBase.countOfType on the bars. Zero or less gives
                // no notice, and one uses the singular unit.
                val notice = if (extrapolated) {
                    // Some recorded days have no step count; say how many bars that leaves empty.
                    val missing = ComposeUtilBase.countOfType(overviewBars)
                    when {
                        missing <= 0 -> null
                        missing == 1 -> "1 $emptyUnit here has no step count."
                        else -> "$missing ${emptyUnit}s here have no step count."
                    }
                } else {
                    ComposeUtilBase.notRecordedMessage(emptyUnit, ComposeUtilBase.countOfType(overviewBars))
                }
                // Multi-day pages carry the steps goal and always set truncated and partialLast to
                // false.
                RangePage(
                    periodLabel = window.label, value = heroValue,
                    valueUnit = heroLabelUnit, unit = subtitle,
                    bars = overviewBars, labels = dayLabels, goal = stepsGoal, currentIndex = current, stats = stats,
                    emptyNotice = notice, truncated = false, partialLast = false,
                    everyEmpty = entirelyEmpty
                )
            } else {
                val labels = ChartUtils.HOUR_LABELS
                // The stored history row for the viewed day, used when no full day record is
                // available.
                val row = rows[window.start]
                // Device clock hour, used only when the viewed day is today.
                val hour = LocalTime.now().hour
                val units = settings.distanceUnit
                val viewedToday = window.isCurrent
                // Distance unit label shared by all three day layouts.
                val unit = if (units == DistanceUnit.METRIC) "km" else "mi"
                // There are three cases. With no full record and no usable row, the page shows
                // only dashes. With a row but no full record, it shows totals without bars. With a
                // full record, it shows hourly bars.
                if (liveFull == null && (row == null || !ChartUtils.hasAnyValue(row))) {
                    fun empty(label: String, unit: String? = null) = RangeStat(
                        "–", unit, label, null
                    )
                    // Twenty-four NoValueBar entries keep the hour axis drawn on the empty page.
                    RangePage(
                        periodLabel = window.label, value = "–",
                        valueUnit = "steps", unit = "This day was never recorded", bars = List(24) { NoValueBar },
                        labels = labels, goal = null, currentIndex = -1,
                        stats = listOf(
                            empty("Steps"), empty("Floors"), empty("Active kcal"),
                            empty("Total kcal"), empty("Distance", unit), empty("Exercise", "min")
                        ),
                        emptyNotice = "Nothing wrote a step to Health Connect this day.",
                        truncated = false, partialLast = false, everyEmpty = true
                    )
                } else if (liveFull == null) {
                    // This branch is reached only with a non-null row that has some value; each
                    // field shows as a dash when null.
                    val steps = row?.steps
                    fun card(value: Int?, label: String, unit: String? = null) = RangeStat(
                        format(value), unit, label, null
                    )
                    // Without hourly values the bar list is empty, so truncated and partialLast
                    // are set to true.
                    RangePage(
                        periodLabel = window.label, value = format(steps),
                        valueUnit = "steps", unit = if (viewedToday) "Today, so far" else "That whole day",
                        bars = emptyList(), labels = labels, goal = null, currentIndex = -1,
                        stats = listOf(
                            card(steps, "Steps"), card(row?.floors, "Floors"),
                            card(row?.activeCalories, "Active kcal"),
                            card(row?.calories, "Total kcal"),
                            RangeStat(
                                row?.distanceMeters?.let { meters ->
                                    when (units) {
                                        // Meters become kilometres or miles with one decimal, e.g.
                                        // 5230 m gives 5.2 km or 3.2 mi.
                                        DistanceUnit.METRIC -> "%.1f".format(meters / 1000f)
                                        DistanceUnit.IMPERIAL -> "%.1f".format(meters / 1609.34)
                                    }
                                } ?: "–",
                                unit, "Distance", null
                            ),
                            card(row?.activeMinutes, "Exercise", "min")
                        ),
                        emptyNotice = null, truncated = true, partialLast = true,
                        everyEmpty = false
                    )
                } else {
                    val day = liveFull
                    // Fewer than 24 hourly values means no hourly chart: bars stay empty and the
                    // page is marked truncated.
                    val noHourly = day.hourlySteps.size < 24
                    // On a day other than today, all 24 hours count as elapsed.
                    val current = if (viewedToday) hour.coerceIn(0, 23) else 23
                    val bars =
                        if (noHourly) {
                            emptyList()
                        } else {
                            (0..23).map { h ->
                                val v = day.hourlySteps[h].toInt()
                                // E.g. today at 14:xx: hours 15–23 are FutureBar, and hour 14 with
                                // 0 steps is also FutureBar. Earlier hours with 0 steps are
                                // NoValueBar.
                                when {
                                    h > current -> FutureBar
                                    v > 0 -> ValueBar(v)
                                    // The current hour without steps yet is drawn like a future hour.
                                    viewedToday && h == current -> FutureBar
                                    else -> NoValueBar
                                }
                            }
                        }
                    val hasAny = ComposeUtilBase.hasAnyData(day)
                    val steps = day.steps
                    // A day with any data counts as having steps even when the count is zero, so
                    // it shows 0 instead of a dash.
                    val hasSteps = (steps > 0 || hasAny)
                    // The active-calorie figure and its mode come from HealthStats.calorieStatus,
                    // with hasAny passed as dayComplete.
                    val results = HealthStats.calorieStatus(
                        active = day.activeCalories, total = day.calories,
                        basal = day.basalCalories, activeGoal = day.activeCaloriesGoal,
                        totalGoal = day.caloriesGoal, dayComplete = hasAny
                    )
                    val activePrefix = when (results.mode) {
                        ActivityState.ESTIMATED -> "Active kcal (est.)"
                        else -> "Active kcal"
                    }
                    // Active calories are shown only when the status has data and its mode is not
                    // TOTAL.
                    val hasActiveCalories = results.hasData && results.mode != ActivityState.TOTAL
                    val hasTotalCalories = day.calories > 0 && hasAny
                    // The current hour is highlighted only on today with a full hourly curve.
                    val activeIndex = if (viewedToday && !noHourly) current else -1
                    val periodLabel = if (viewedToday) "Today, so far" else "That whole day"
                    val value = if (hasSteps) AxisLabels.format(steps, locale) else "–"
                    fun stat(value: String?, label: String, unit: String? = null) = RangeStat(
                        value ?: "–", unit, label, null
                    )
                    val stats = listOf(
                        stat(if (hasSteps) AxisLabels.format(steps, locale) else null, "Steps"),
                        stat(
                            day.floors.takeIf { it > 0 }
                                ?.let { AxisLabels.format(it, locale) },
                            "Floors"
                        ),
                        stat(
                            if (hasActiveCalories)
                                AxisLabels.format(results.value, locale) else null,
                            activePrefix
                        ),
                        stat(
                            if (hasTotalCalories)
                                AxisLabels.format(day.calories, locale) else null,
                            "Total kcal"
                        ),
                        stat(
                            day.distanceMeters.takeIf { it > 0 }?.let { meters ->
                                when (units) {
                                    DistanceUnit.METRIC -> "%.1f".format(meters / 1000f)
                                    DistanceUnit.IMPERIAL -> "%.1f".format(meters / 1609.34)
                                }
                            },
                            "Distance", unit
                        ),
                        day.activeMinutes.let {
                            // Zero minutes show as 0 when the day has any data, and as a dash
                            // otherwise.
                            stat(if (it <= 0 && !hasAny) null else AxisLabels.format(it, locale), "Exercise",
                                "min")
                        }
                    )
                    // When the day has no hourly values, this notice is computed from an empty bar
                    // list.
                    val notice = ComposeUtilBase.notRecordedMessage("hour", ComposeUtilBase.countOfType(bars))
                    RangePage(
                        periodLabel = window.label, value = value,
                        valueUnit = "steps", unit = periodLabel, bars = bars,
                        labels = labels, goal = null,
                        currentIndex = activeIndex, stats = stats,
                        emptyNotice = notice,
                        truncated = noHourly,
                        partialLast = false, everyEmpty = false
                    )
                }
            }
        }
        // liveFull is returned with every page type, and is null until a day record matching the
        // window's first day is available.
        return BrowsedPage(page, liveFull)
    }
}
