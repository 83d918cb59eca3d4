/*
 * Builds the display models of the heart and sleep detail pagers from a range window.
 * `DetailPageLoader` adapts the compiled three-argument call to a composable `page`, which each
 * loader implements by choosing a single-day page or a multi-day window page. `dayOf` supplies the
 * single day, either from the live UI state or from a fetch through the view model. `barsOf` turns
 * the history rows into chart bars, axis labels and today's index for the window pages. Both
 * loaders read their rows and UI state from `MutableState` holders, so reading `.value` during
 * composition makes the page recompose when they change.
 */
package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import app.data.history.HistorySnapshot
import app.format.formatDuration
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import app.ui.common.ComposeUtilBase.formatTimeLowercase
import calendar.pager.AxisLabels
import calendar.pager.Bar
import calendar.pager.FutureBar
import calendar.pager.NoValueBar
import calendar.pager.Period2
import calendar.pager.RangeWindow
import calendar.pager.ValueBar
import app.chart.ChartUtils
import chart.EmptyBar
import chart.FutureHourBar
import chart.HeartPage
import chart.RangeBar
import chart.SingleBar
import health.DailyData
import health.HeartRateRange
import health.SleepStage
import runtime.ComposeBridge
import sleep.page.SleepPage
import sleep.page.StageShare
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale
import kotlin.math.roundToInt

// The page loaders of the heart and sleep pagers (SummaryCardContent): the page of a window, as
// DayDetailCards and the detail lists read it. A single day or night comes from the view model
// (the live day, else [HealthViewModel.loadDay]); longer windows from the local history rows.

/** A page loader called in compiled form as `invoke(window, composer, changed)`. */
abstract class DetailPageLoader<P : Any> : SummaryCardContent {
    @Composable
    abstract fun page(window: RangeWindow): P

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        var page: P? = null
        // The page is captured in a local var because the composable call runs inside the bridge's
        // lambda; the method returns whatever that lambda assigned, or null if it never ran.
        ComposeBridge.call(p2 as Composer) { page = page(p1 as RangeWindow) }
        return page
    }
}

/** The day of [window] when it is a single day or night, else null (also while it loads). */
@Composable
internal fun dayOf(window: RangeWindow, viewModel: HealthViewModel, uiState: DashboardUiState): DailyData? {
    // Only a DAY or NIGHT window has a single day; every other period yields null from this
    // function.
    val single = window.period == Period2.DAY || window.period == Period2.NIGHT
    // The live day is used only when it is the window's own first day, so a window showing another
    // date never shows live data.
    val live = uiState.dayData?.takeIf { single && it.date == window.start }
    // produceState keeps its previous value when the keys change, so after moving to another
    // window the state briefly still holds the old window's fetch.
    val fetched by produceState<Pair<LocalDate, DailyData?>?>(null, window.start, window.period, live) {
        // When the live day covers the window there is nothing to fetch, and the state is cleared
        // to null.
        value = if (single && live == null) window.start to viewModel.loadDay(window.start) else null
    }
    // The date check drops that stale fetch. For example, while 3 March loads after 2 March, the
    // state still holds 2 March's pair, and this returns null until the new pair arrives.
    return live ?: fetched?.takeIf { it.first == window.start }?.second
}

/** The days of [window], first to last. */
private fun daysOf(window: RangeWindow): List<LocalDate> =
    generateSequence(window.start) { it.plusDays(1) }.takeWhile { !it.isAfter(window.end) }.toList()

/**
 * One bar a day (a month's average for a year) of the rows' [value], future days and months as
 * future bars; with the axis labels and the index of today.
 */
internal fun barsOf(window: RangeWindow, rows: Map<LocalDate, HistorySnapshot>, today: LocalDate, value: (HistorySnapshot) -> Int?): Triple<List<Bar>, List<String>, Int> {
    // A null value and any value of zero or less both count as no data, so they give NoValueBar
    // rather than a zero-height bar.
    fun valueOn(day: LocalDate) = rows[day]?.let(value)?.takeIf { it > 0 }
    // A year has twelve monthly bars. Every other period has one bar per day from start to end
    // inclusive.
    return if (window.period == Period2.YEAR) {
        val bars = (1..12).map { month ->
            val first = LocalDate.of(window.start.year, month, 1)
            // The month's days are listed by building a month-long window from the 1st to the day
            // before the next month's 1st.
            val values = daysOf(RangeWindow(Period2.MONTH, first, first.plusMonths(1).minusDays(1), "", false)).mapNotNull(::valueOn)
            // A month counts as future only if its first day is after today, so the current month
            // shows the average of its recorded days, for example 60, 62 and 65 average to 62.
            when {
                first.isAfter(today) -> FutureBar
                values.isEmpty() -> NoValueBar
                else -> ValueBar(values.average().roundToInt())
            }
        }
        // The mark is the current month's index (0 for January) when the window's year is today's
        // year, else -1.
        Triple(bars, AxisLabels.YEAR_LABELS, if (window.start.year == today.year) today.monthValue - 1 else -1)
    } else {
        val days = daysOf(window)
        val bars = days.map { day -> if (day.isAfter(today)) FutureBar else valueOn(day)?.let { ValueBar(it) } ?: NoValueBar }
        // Week windows use the fixed weekday labels. Other windows label only days 1, 8, 15, 22
        // and 29 and leave the rest blank.
        val labels = if (window.period == Period2.WEEK) AxisLabels.WEEK_LABELS else days.map { if (it.dayOfMonth % 7 == 1) it.dayOfMonth.toString() else "" }
        // indexOf gives -1 when today is outside the window, which means no marked bar.
        Triple(bars, labels, days.indexOf(today))
    }
}

/** The sleep pager's pages: a night (total, bedtime and wake, stages, naps) or a window (average a night). */
class SleepPageLoader(
    private val today: LocalDate,
    private val locale: Locale,
    private val viewModel: HealthViewModel,
    private val rowsState: MutableState<Map<LocalDate, HistorySnapshot>>,
    private val uiState: MutableState<DashboardUiState>,
) : DetailPageLoader<SleepPage>() {
    @Composable
    override fun page(window: RangeWindow): SleepPage {
        val day = dayOf(window, viewModel, uiState.value)
        val rows = rowsState.value
        // The page is rebuilt only when the window, the day, the rows, today or the locale change.
        return remember(window, day, rows, today, locale) {
            if (window.period == Period2.NIGHT || window.period == Period2.DAY) nightPage(window, day) else windowPage(window, rows)
        }
    }

    private fun shares(minutes: Map<SleepStage, Int>): List<StageShare> {
        val total = minutes.values.sum()
        // A zero total would divide by zero below, so the list of shares is empty instead.
        if (total <= 0) return emptyList()
        // Percentages use integer division and can add up to less than 100. For example,
        // 90/60/240/10 minutes give 22, 15, 60 and 2.
        return listOf(SleepStage.DEEP, SleepStage.REM, SleepStage.LIGHT, SleepStage.AWAKE)
            .map { StageShare(it, (minutes[it] ?: 0) * 100 / total, minutes[it] ?: 0) }
    }

    private fun nightPage(window: RangeWindow, day: DailyData?): SleepPage {
        val sleep = day?.sleep
        val total = sleep?.getTotalMinutes() ?: 0
        val naps = sleep?.naps.orEmpty()
        // Bedtime, wake time and lanes are shown only when there was sleep with a positive total.
        // A record of zero minutes counts as no sleep.
        val asleep = sleep != null && total > 0
        val bed = sleep?.bedtime?.takeIf { asleep }
        val wake = sleep?.wakeTime?.takeIf { asleep }
        // clockLabels holds either both times or none, which is what the subLine test and its
        // indexes 0 and 1 rely on.
        val clock = if (bed != null && wake != null) listOf(formatTimeLowercase(bed, locale), formatTimeLowercase(wake, locale)) else emptyList()
        // Without stage data the shares are empty and stagesUnavailable is set.
        val stages = sleep?.takeIf { it.hasStageData() }?.stages
        // Naps are added to the total only in napNote. For example, naps of 20 and 25 minutes with
        // 420 asleep give "2 naps", 45 minutes and 465 minutes with naps.
        val napMinutes = naps.sumOf { it.getDurationMinutes() }
        return SleepPage(
            label = window.label,
            hero = if (asleep) formatDuration(total) else "–",
            unit = "asleep",
            subLine = if (clock.isEmpty()) "No sleep recorded that night" else "Bedtime ${clock[0]} · Wake ${clock[1]}",
            lanes = if (asleep) sleep!!.segments else emptyList(),
            spanBuckets = emptyList(),
            axisLabels = emptyList(),
            clockLabels = clock,
            bedtime = bed,
            wakeTime = wake,
            markIndex = -1,
            stats = emptyList(),
            shares = stages?.let { shares(mapOf(SleepStage.DEEP to it.deep, SleepStage.REM to it.rem, SleepStage.LIGHT to it.light, SleepStage.AWAKE to it.awake)) }.orEmpty(),
            missing = null,
            stagesUnavailable = stages == null,
            isEmpty = !asleep && naps.isEmpty(),
            inBedMinutes = if (asleep) sleep!!.inBedMinutes else 0,
            napNote = if (naps.isEmpty()) null else
                (if (naps.size == 1) "Nap " else "${naps.size} naps ") + formatDuration(napMinutes) + " · " + formatDuration(total + napMinutes) + " with naps",
        )
    }

    private fun windowPage(window: RangeWindow, rows: Map<LocalDate, HistorySnapshot>): SleepPage {
        // Rows after today and rows outside the window are ignored, so the averages cover recorded
        // past days only.
        val inside = rows.filterKeys { !it.isBefore(window.start) && !it.isAfter(window.end) && !it.isAfter(today) }.values
        // hero is the integer mean of the nights with a positive total. For example, 400 and 431
        // give 415 minutes.
        val nights = inside.mapNotNull { it.sleepTotalMin?.takeIf { m -> m > 0 } }
        val (bars, labels, mark) = barsOf(window, rows, today) { it.sleepTotalMin }
        val naps = inside.sumOf { it.sleepNapMin ?: 0 }
        // The denominator of "N of M nights" counts the window's days up to today, whether or not
        // they have rows.
        val length = daysOf(window).count { !it.isAfter(today) }
        return SleepPage(
            label = window.label,
            hero = if (nights.isEmpty()) "–" else formatDuration(nights.sum() / nights.size),
            unit = "a night on average",
            subLine = "${AxisLabels.format(nights.size, locale)} of ${AxisLabels.format(length, locale)} nights recorded",
            lanes = emptyList(),
            spanBuckets = bars,
            axisLabels = labels,
            clockLabels = emptyList(),
            bedtime = null,
            wakeTime = null,
            markIndex = mark,
            stats = emptyList(),
            shares = shares(mapOf(
                SleepStage.DEEP to inside.sumOf { it.sleepDeepMin ?: 0 }, SleepStage.REM to inside.sumOf { it.sleepRemMin ?: 0 },
                SleepStage.LIGHT to inside.sumOf { it.sleepLightMin ?: 0 }, SleepStage.AWAKE to inside.sumOf { it.sleepAwakeMin ?: 0 },
            )),
            missing = if (nights.isEmpty()) "No sleep recorded in this window." else null,
            stagesUnavailable = inside.none { (it.sleepDeepMin ?: 0) + (it.sleepRemMin ?: 0) > 0 },
            isEmpty = nights.isEmpty(),
            inBedMinutes = 0,
            napNote = if (naps > 0) "Naps " + formatDuration(naps) + " in this window" else null,
        )
    }
}

/**
 * The heart pager's pages: a day (resting rate, the hourly lows and highs of the live day, the
 * day's figures) or a window (its resting rates a day, a month's average for a year).
 */
class HeartPageLoader(
    private val today: LocalDate,
    private val locale: Locale,
    private val viewModel: HealthViewModel,
    private val rowsState: MutableState<Map<LocalDate, HistorySnapshot>>,
    private val uiState: MutableState<DashboardUiState>,
) : DetailPageLoader<HeartPage>() {
    @Composable
    override fun page(window: RangeWindow): HeartPage {
        val state = uiState.value
        val day = dayOf(window, viewModel, state)
        // Hour by hour ranges are read for the live day only.
        val hours = state.hrTimeline.takeIf { state.dayData?.date == window.start }.orEmpty()
        // The live day's row takes the live day's resting rate and HRV where it lacks them.
        val live = state.dayData
        // If there is no live day, or the rows lack the live day's date, the rows stay as they
        // are. Otherwise only the null fields of that one row are filled from the live day.
        val rows = rowsState.value.let { rows ->
            val row = live?.let { rows[it.date] } ?: return@let rows
            // A live value of zero or less does not fill the gap and stays null.
            rows + (live.date to row.copy(restingHr = row.restingHr ?: live.heartRate.resting.takeIf { it > 0 }, hrvMs = row.hrvMs ?: live.hrv.takeIf { it > 0 }))
        }
        return remember(window, day, hours, rows, today, locale) {
            if (window.period == Period2.DAY) dayPage(window, day, hours) else windowPage(window, rows)
        }
    }

    /**
     * Zero or negative rates display as a dash.
     */
    private fun bpm(value: Int) = if (value > 0) value.toString() else "–"

    private fun dayPage(window: RangeWindow, day: DailyData?, hours: List<HeartRateRange>): HeartPage {
        val heart = day?.heartRate
        val recorded = heart != null && (heart.average > 0 || heart.resting > 0)
        // A past day uses 23 as the current hour, so none of its hours counts as future.
        val now = if (window.start == today) LocalTime.now().hour else 23
        val buckets = (0 until 24).map { hour ->
            val range = hours.firstOrNull { it.hour == hour && it.maxBpm > 0 }
            when {
                hour > now -> FutureHourBar
                range == null -> EmptyBar
                range.minBpm == range.maxBpm -> SingleBar(range.maxBpm)
                else -> RangeBar(range.minBpm, range.maxBpm)
            }
        }
        // The resting rate is added to the lows so the y-range also covers the resting line. For
        // example, a lowest low of 52 and a highest high of 140 give bounds 47..145.
        val lows = hours.filter { it.maxBpm > 0 }.map { it.minBpm } + listOfNotNull(heart?.resting?.takeIf { it > 0 })
        val highs = hours.filter { it.maxBpm > 0 }.map { it.maxBpm }
        // With no hourly ranges, which is the case on every day but the live day, bounds are null
        // and a recorded day is marked rangeUnavailable.
        return HeartPage(
            label = window.label,
            hero = bpm(heart?.resting ?: 0),
            subLine = if (!recorded) "No heart rate recorded that day" else "Average ${bpm(heart!!.average)} bpm",
            dayBuckets = buckets,
            spanBuckets = emptyList(),
            axisLabels = ChartUtils.HOUR_LABELS,
            bounds = if (highs.isEmpty()) null else (lows.min() - 5)..(highs.max() + 5),
            resting = heart?.resting?.takeIf { it > 0 },
            spanBaseline = null,
            markIndex = if (window.start == today) now else -1,
            stats = if (!recorded) emptyList() else listOf(
                "Lowest" to bpm(heart!!.min), "Average" to bpm(heart.average), "Highest" to bpm(heart.max),
                "Resting" to bpm(heart.resting), "HRV ms" to bpm(day!!.hrv),
            ),
            missing = null,
            rangeUnavailable = recorded && highs.isEmpty(),
            isEmpty = !recorded,
        )
    }

    private fun windowPage(window: RangeWindow, rows: Map<LocalDate, HistorySnapshot>): HeartPage {
        val inside = rows.filterKeys { !it.isBefore(window.start) && !it.isAfter(window.end) && !it.isAfter(today) }.values
        val resting = inside.mapNotNull { it.restingHr?.takeIf { v -> v > 0 } }
        val hrv = inside.mapNotNull { it.hrvMs?.takeIf { v -> v > 0 } }
        val (bars, labels, mark) = barsOf(window, rows, today) { it.restingHr }
        // The count excludes future bars. For a year it counts months, not days, and it only
        // decides whether the "missing" text appears.
        val length = bars.count { it != FutureBar }
        // spanBaseline rounds down to a multiple of ten. For example, a lowest rate of 57 gives 47
        // and then 40, and a lowest rate below 10 gives 0.
        return HeartPage(
            label = window.label,
            hero = if (resting.isEmpty()) "–" else resting.average().roundToInt().toString(),
            subLine = "${AxisLabels.format(resting.size, locale)} of ${AxisLabels.format(daysOf(window).count { !it.isAfter(today) }, locale)} days recorded",
            dayBuckets = emptyList(),
            spanBuckets = bars.map { if (it is ValueBar) SingleBar(it.value) else if (it == FutureBar) FutureHourBar else EmptyBar },
            axisLabels = labels,
            bounds = null,
            resting = null,
            // The bars rise from ten below the window's lowest resting rate.
            spanBaseline = resting.minOrNull()?.let { (it - 10).coerceAtLeast(0) / 10 * 10 },
            markIndex = mark,
            stats = if (resting.isEmpty()) emptyList() else listOf(
                "Lowest resting" to resting.min().toString(), "Highest resting" to resting.max().toString(),
                "Average HRV ms" to if (hrv.isEmpty()) "–" else hrv.average().roundToInt().toString(),
            ),
            missing = if (resting.isEmpty() && length > 0) "No resting heart rate recorded in this window." else null,
            rangeUnavailable = false,
            isEmpty = resting.isEmpty(),
        )
    }
}
