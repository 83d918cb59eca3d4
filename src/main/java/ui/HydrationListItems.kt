/*
 * Supplies two composable bodies for the water list as plain three-argument function objects: a
 * period selector and a day page's list of logged entries. Each invoke casts its composer argument
 * to Composer and returns Unit. Both connect to the screen only through MutableState: the selector
 * reads and writes the chosen period, and the day detail stores a tapped entry.
 */
package ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.browse.EntryListCard
import app.health.ui.DashboardComponents
import app.sleep.ui.GlassCard
import calendar.pager.Period2
import calendar.pager.RangePage
import calendar.pager.RangeWindow
import health.DailyData
import health.WaterEntry
import runtime.ComposeBridge
import theme.AppColors
import theme.AppLocals
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The water list's period selector (kind 4): day, week or month. */
class PeriodContent(private val periodState: MutableState<Any?>, @Suppress("unused") private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Offers only day, week and month; the selection comes from periodState and the callback
        // writes the pick back, so readers of that state recompose.
        DashboardComponents.TrendsSelector(
            listOf(Period2.DAY, Period2.WEEK, Period2.MONTH), periodState.value, { period: Any? -> periodState.value = period },
            Modifier, composer as Composer, 0,
        )
        return Unit
    }
}

/**
 * A day page's detail: the day's logged water entries ([range] pairs the day with its data, null
 * while not loaded); a tapped entry of another app goes to [entryState] (the mute dialog).
 */
class DayDetailContent(
    private val window: RangeWindow,
    private val range: Pair<LocalDate, Any?>?,
    @Suppress("unused") private val page: RangePage,
    private val timeFormat: DateTimeFormatter,
    @Suppress("unused") private val now: Long,
    private val colors: AppColors,
    private val title: String,
    private val entryState: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The loaded data is used only when its date equals this page's start; a pair for another
        // day, or a null range, leaves day null, so a page never shows a neighbour's entries.
        val day = range?.takeIf { it.first == window.start }?.second as DailyData?
        ComposeBridge.call(composer as Composer) {
            // The flag after colors is true only for a past page with no matching data; until data
            // arrives the entry list passed is null.
            val card = EntryListCard(
                title, colors, day == null && !window.isCurrent, day?.waterEntries, window.isCurrent,
                LocalContext.current.packageName, { entry: WaterEntry -> entryState.value = entry }, colors.hydration,
                timeFormat, AppLocals.local.current,
            )
            // The card body is the EntryListCard's own invoke, drawn inside a full-width glass
            // card.
            GlassCard(Modifier.fillMaxWidth()) { with(card) { invoke() } }
        }
        return Unit
    }
}
