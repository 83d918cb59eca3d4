/*
 * Builds the chart page for a hydration range window and returns it together with the day data it
 * was built from. The period, stored history snapshots and dashboard state are read from
 * MutableState holders during composition, so a change in any of them recomposes the caller. For a
 * single day, the builder takes the summary's day data or a separately produced one and draws
 * hourly bars. If no day data is loaded, it falls back to the stored total with no bars, or to a
 * placeholder page when nothing was recorded. Longer periods get one bar per day from the
 * snapshots plus four summary tiles. The page is memoised with remember, keyed on every input it
 * reads.
 */
package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import app.data.history.HistorySnapshot
import app.health.ui.HealthComposables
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
import formatting.HydrationFormat
import health.DailyData
import measure.DisplayUnits
import measure.UnitSystem
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale

/**
 * Builds the hydration chart page for a range window: hourly bars for a day,
 * daily bars for longer periods, paired with the day's data when it is loaded.
 */
class HydrationChartBuilder(
    private val date: LocalDate,
    private val goal: Int,
    private val units: DisplayUnits,
    private val locale: Locale,
    private val store: HealthViewModel,
    private val range: MutableState<Period2>,
    private val rows: MutableState<Map<LocalDate, HistorySnapshot>>,
    private val summary: MutableState<DashboardUiState>,
) : ChartBuilder {

    /**
     * The second element of the returned pair is the day data matched to window.start, or null
     * when none matches. That lets the caller show entries for the same day the chart shows.
     */
    @Composable
    override fun invoke(window: RangeWindow): Pair<RangePage, DailyData?> {
        val period = range.value
        val current = rows.value
        val state = summary.value
        val day = state.dayData
        val demo = state.demoMode
        // Remembered per store, so recompositions keep one loader instead of creating a new one
        // each time.
        val loadDay = remember(store) { LoadDayCoroutine(store) }

        // The summary's day is used when it is the window's day; otherwise the separately loaded one.
        val collector = remember(period, window, loadDay) { DayDataCollector(period, window, loadDay) }
        // Starts at null and restarts the producer whenever the period, window start, summary day
        // or demo flag changes. The collector itself is only recreated when the period, window or
        // loader changes.
        val produced = produceState<Pair<LocalDate, DailyData?>?>(
            null, period, window.start, day, demo, producer = collector,
        )
        // A produced result is accepted only when its date equals window.start. After paging to
        // another day, the previous day's result is ignored and loadedDay stays null until the new
        // one arrives.
        val loadedDay = day?.takeIf { it.date == window.start }
            ?: produced.value?.takeIf { it.first == window.start }?.second
        // In the window that contains now, the cutoff is the current hour, so at 14:30 hours 15–23
        // become future bars. Closed windows use 23, so every hour shows a value.
        val isOpenWindow = window.isCurrent
        val cutoffHour = if (isOpenWindow) LocalTime.now().hour else 23

        // cutoffHour is one of the keys, so the page is rebuilt once the hour changes and a
        // recomposition happens.
        return Pair(remember(period, window, date, loadedDay, current, goal, units, locale, cutoffHour) {
            if (period == Period2.DAY) {
                // The unit label depends only on the unit system and matches the units the volume
                // formatter is given.
                val un = if (units.system == UnitSystem.METRIC) "L" else "fl oz"
                val snap = current[window.start]
                val todaySub = "$un of ${HealthComposables.formatVolumeText(goal, units)}"
                // With neither loaded day data nor a stored total, the page is a placeholder: 24
                // empty hour bars, dashes in every tile, and a note that no app wrote data.
                if (loadedDay == null && snap?.hydrationMl == null) {
                    return@remember RangePage(
                        title = window.title,
                        headline = "–",
                        sub = un,
                        verdict = "This day was never recorded",
                        bars = List(24) { NoValueBar },
                        xTicks = HydrationFormat.hourTicks,
                        goalIndex = null,
                        selectedIndex = -1,
                        tiles = listOf(
                            RangeStat("–", if (units.system == UnitSystem.METRIC) "L" else "fl oz", "Total"),
                            RangeStat("–", "%", "Of goal"),
                            RangeStat("–", null, "Glasses"),
                            RangeStat("–", null, "Logs"),
                        ),
                        rowsCard = "No app wrote hydration to Health Connect this day.",
                        today = false,
                        future = false,
                        emptyHour = true,
                    )
                }
                // The !! casts below hold because the branch above returns whenever both the day
                // data and the stored total are missing.
                if (loadedDay == null) {
                    // No day data loaded: only the stored total exists, so there are no bars.
                    val total = snap!!.hydrationMl!!
                    return@remember RangePage(
                        title = window.title,
                        headline = HealthComposables.formatVolume(total, units),
                        sub = todaySub,
                        verdict = HydrationFormat.formatTotal(total, goal, isOpenWindow, units, locale),
                        bars = emptyList(),
                        xTicks = HydrationFormat.hourTicks,
                        goalIndex = null,
                        selectedIndex = -1,
                        tiles = HydrationFormat.buildRows(total, null, goal, units, locale),
                        rowsCard = null,
                        today = true,
                        future = false,
                        emptyHour = false,
                    )
                }
                // Each hour's bar sums the counted entries logged in that hour;
                // hours after now in an open window stay future.
                val auto = loadedDay.waterEntries
                    .filter { !it.excluded && !it.autoExcluded }
                // The headline, verdict and tiles use the day's hydration total. The bars and the
                // log count are built only from the counted entries.
                val hs = loadedDay.hydration
                val total = hs.total
                val bars = (0 until 24).map { h ->
                    when {
                        // The current hour itself is still a value bar; only later hours are
                        // marked future.
                        isOpenWindow && h > cutoffHour -> FutureBar
                        else -> ValueBar(auto.filter { it.time.hour == h }.sumOf { it.ml })
                    }
                }
                // The goal stored with the day when positive, the current goal otherwise.
                val tracked = if (hs.goal > 0) hs.goal else goal
                // The subtitle and verdict use the tracked goal, so a past day is judged against
                // the goal stored with it.
                val todaySub2 = "$un of ${HealthComposables.formatVolumeText(tracked, units)}"
                // Excluded and auto-excluded entries are left out of the log count.
                val logs = auto.size
                val rows2 = HydrationFormat.buildRows(total, logs, tracked, units, locale)
                // In an open window the current hour is selected; a closed day selects nothing
                // (-1).
                RangePage(
                    title = window.title,
                    headline = HealthComposables.formatVolume(total, units),
                    sub = todaySub2,
                    verdict = HydrationFormat.formatTotal(total, tracked, isOpenWindow, units, locale),
                    bars = bars,
                    xTicks = HydrationFormat.hourTicks,
                    goalIndex = null,
                    selectedIndex = if (isOpenWindow) cutoffHour else -1,
                    tiles = rows2,
                    rowsCard = null,
                    today = false,
                    future = false,
                    emptyHour = false,
                )
            } else {
                // Recorded days of the window, up to today.
                val inWindow = LinkedHashMap<LocalDate, HistorySnapshot>()
                // Keeps snapshots from window.start to window.end inclusive that are not after
                // date. Later days in the window therefore never feed the averages.
                for ((d, s) in current) {
                    if (!d.isBefore(window.start) && !d.isAfter(window.end) && !d.isAfter(date)) {
                        inWindow[d] = s
                    }
                }
                // Lists every day from start to end inclusive, for example seven dates for a week,
                // so there is one bar per calendar day.
                val dates = generateSequence(window.start) { it.plusDays(1) }
                    .takeWhile { !it.isAfter(window.end) }.toList()
                // A day after date is a future bar. A day with a stored hydration value is a value
                // bar. A day with no snapshot, or a snapshot without a value, is an empty bar.
                val bars = dates.map { d ->
                    if (d.isAfter(date)) FutureBar
                    else inWindow[d]?.hydrationMl?.let { ValueBar(it) } ?: NoValueBar
                }
                // Only days with a non-null hydration value count as logged. A snapshot without
                // hydration adds nothing to the average or to the recorded count.
                val values = inWindow.values.mapNotNull { it.hydrationMl }
                val daysLogged = values.size
                val allZero = daysLogged == 0
                // Integer division truncates the average: 2000, 2500 and 1800 ml give 6300 / 3 =
                // 2100 ml.
                val dailyAvg = if (allZero) 0 else values.sum() / daysLogged
                val headline = if (allZero) "–" else HealthComposables.formatVolume(dailyAvg, units)
                val un = if (units.system == UnitSystem.METRIC) "L" else "fl oz"
                val todaySub3 = "$un a day"
                // The plural "s" is added for every count except exactly one, so the text reads "1
                // recorded day" but "2 recorded days".
                val todaySub4 = if (allZero) "Nothing recorded in this window"
                    else "Averaged over ${AxisLabels.countLabel(daysLogged, locale)} recorded day" +
                        (if (daysLogged != 1) "s" else "")

                // Week windows use a fixed tick list. Every other period gets one blank label per
                // date, so tick and bar counts stay equal.
                val xTicks: List<String> = if (window.period == Period2.WEEK) {
                    AxisLabels.weekTicks
                } else {
                    dates.map { "" }
                }

                val averageStat = RangeStat(
                    if (daysLogged == 0) "–" else HealthComposables.formatVolume(values.sum() / daysLogged, units),
                    if (units.system == UnitSystem.METRIC) "L" else "fl oz",
                    "Daily average",
                )
                val bestStat = RangeStat(
                    values.maxOrNull()?.let { HealthComposables.formatVolume(it, units) } ?: "–",
                    if (units.system == UnitSystem.METRIC) "L" else "fl oz", "Best day")
                val totalStat = RangeStat(
                    if (allZero) "–" else HealthComposables.formatVolume(values.sum(), units),
                    if (units.system == UnitSystem.METRIC) "L" else "fl oz",
                    "Total",
                )
                // Days at goal are checked against the current goal, not each day's stored goal. A
                // goal of zero or below always yields 0.
                val atGoalStat = RangeStat(
                    AxisLabels.countLabel(
                        if (goal <= 0 || values.isEmpty()) 0 else values.count { it >= goal }, locale),
                    null,
                    "Days at goal",
                    verdict = "against your goal now",
                )
                val recordedStat = RangeStat(
                    AxisLabels.countLabel(daysLogged, locale),
                    "of ${AxisLabels.countLabel(AppUtils.getWindowLength(window, date), locale)}",
                    "Days recorded",
                )
                // A month shows days at goal in place of the total.
                val rowList = if (window.period == Period2.MONTH)
                    listOf(averageStat, bestStat, atGoalStat, recordedStat)
                else
                    listOf(averageStat, bestStat, totalStat, recordedStat)
                // goalIndex carries the current goal. selectedIndex is -1 when date falls outside
                // the window, because indexOf finds no match.
                RangePage(
                    title = window.title,
                    headline = headline,
                    sub = todaySub3,
                    verdict = todaySub4,
                    bars = bars,
                    xTicks = xTicks,
                    goalIndex = goal,
                    selectedIndex = dates.indexOf(date),
                    tiles = rowList,
                    rowsCard = ComposeUtilBase.notRecordedMessage("day", ComposeUtilBase.countOfType(bars)),
                    today = false,
                    future = false,
                    emptyHour = allZero,
                )
            }
        }, loadedDay)
    }
}
