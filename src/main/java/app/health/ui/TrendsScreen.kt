/*
 * Shows the Trends tab: a period selector, how many days of history are readable, and a pager of
 * trend windows for the chosen period. TrendsScreen keeps the chosen period and the loaded page in
 * local state, and reloads the page whenever the period or the collected history rows change.
 * Until a page exists it shows only a progress indicator. TrendPages works out how many windows
 * the held history spans and gives the pager a loader that turns each window into sections through
 * trendSections. Each section is wrapped by section into the three-argument content shape, while
 * formatMetric, thinReason and MetricLine format and draw the individual rows.
 */
package app.health.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.key
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.permission.HealthPermission
import app.browse.LoadStateCoroutine
import app.sleep.ui.ComposeLambda3
import app.sleep.ui.GlassCard
import app.sleep.ui.PagerPageContent
import app.sleep.ui.WorkoutScreenBlock
import app.sleep3.MetricsCardContent
import app.sleep3.SleepComparisonCard
import app.trends.Metric
import app.trends.MovedRow
import app.trends.NotEnoughHistory
import app.trends.SteadyChip
import app.trends.ThinCurrent
import app.trends.ThinRow
import app.trends.TrendPeriod
import app.trends.TrendsPage
import app.trends.UsualRow
import app.sync.HealthViewModel
import app.ui.common.ComposeUtilBase
import runtime.ComposeBridge
import theme.AppLocals
import theme.AppTypography
import theme.LocalAppColors
import units.DisplayUnits
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The Trends tab: the page [HealthViewModel.loadTrends] builds for the chosen period (week or
 * month), read again whenever the period or the stored history rows change, then the pager of its
 * windows. A moved, steady or not-yet-compared metric opens its detail route through [onNavigate].
 */
@Composable
fun TrendsScreen(
    viewModel: HealthViewModel,
    onNavigate: (String) -> Unit,
    onRequestPermissions: (Set<String>) -> Unit,
    modifier: Modifier,
    topPadding: Dp,
) {
    val colors = LocalAppColors.current
    // The first configured locale is used for digit grouping, and the default locale is the
    // fallback when it is null.
    val locale = LocalConfiguration.current.locales[0] ?: Locale.getDefault()
    // Plain remember keeps the chosen period only while this composable stays in the composition,
    // so a recreated screen starts again on WEEK.
    val period = remember { mutableStateOf(TrendPeriod.WEEK) }
    // The page stays null until a load sets it, and that null is what selects the progress branch
    // further down.
    val page = remember { mutableStateOf<TrendsPage?>(null) }
    // Collecting the history state makes new rows recompose this screen, and the same rows value
    // is passed both to the effect key and to TrendPages.
    val rows = viewModel.historyState.collectAsState().value
    // The effect is keyed on both the period and the rows, so a change in either cancels the
    // running coroutine and starts a fresh one.
    LaunchedEffect(period.value, rows) { LoadStateCoroutine(viewModel, page, period)() }
    val current = page.value
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = topPadding + 16.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text("Trends", style = AppTypography.display, color = colors.textPrimary)
        }
        item {
            SimpleSelector(TrendPeriod.entries, period.value, { period.value = it }, label = { it.label })
        }
        // Returning from the LazyColumn builder here leaves only the title, the selector and the
        // progress indicator in the list.
        if (current == null) {
            item { ProgressIndicator(Modifier.fillMaxWidth(), colors) }
            return@LazyColumn
        }
        item {
            val horizon = current.horizon
            Column {
                // The "%,d" pattern groups digits by the locale, so 1234 reads "1,234 days
                // readable" in an English locale.
                Text(String.format(locale, "%,d", horizon.daysHeld) + " days readable", style = AppTypography.label, color = colors.textSecondary)
                Text(String.format(locale, "%,d", horizon.target) + " days makes a true normal", style = AppTypography.caption, color = colors.textMuted)
                // The button is shown only while the history permission is missing, and it
                // requests exactly that one permission.
                if (!horizon.historyGranted) {
                    TextButton(onClick = { onRequestPermissions(setOf(HealthPermission.PERMISSION_READ_HEALTH_DATA_HISTORY)) }) {
                        Text("Read past data from Health Connect", color = colors.accent)
                    }
                }
            }
        }
        // The whole pager is a single list item, so it scrolls vertically together with the
        // header.
        item { TrendPages(viewModel, current, rows, onNavigate) }
    }
}

/**
 * The windows of the page's period, newest last: swiping right steps back a week or a month, as far
 * as the history held reaches (then PagerPageContent tells that nothing earlier is stored). Each
 * page loads its own window, again when the history rows change.
 */
@Composable
private fun TrendPages(viewModel: HealthViewModel, current: TrendsPage, rows: Any?, onNavigate: (String) -> Unit) {
    val colors = LocalAppColors.current
    val units = AppLocals.local.current
    val locale = LocalConfiguration.current.locales[0] ?: Locale.getDefault()
    // The loader below is not keyed on onNavigate, so it reads the latest callback through this
    // state instead of capturing a stale one.
    val navigate = rememberUpdatedState(onNavigate)
    val scope = current.scope
    val isMonth = scope == TrendPeriod.MONTH
    val today = viewModel.uiState.collectAsState().value.today
    // Days held count both ends: oldest equal to today gives 1, oldest six days back gives 7, and
    // no oldest day gives 0.
    val held = current.horizon.oldest?.let { ChronoUnit.DAYS.between(it, today).toInt() + 1 } ?: 0
    // The page count is the range's freeLimit plus two, and a change in this count rebuilds the
    // pager through the key below.
    val pageCount = ComposeUtilBase.weekOrMonthRange(isMonth, 0, today, held).freeLimit + 2
    // The loader is rebuilt only when the view model, period, units or locale change, and it calls
    // loadTrends with each window's end date.
    val loader: ComposeLambda3 = remember(viewModel, scope, units, locale) {
        { window -> trendSections(viewModel.loadTrends(scope, window.end), units, locale) { navigate.value(it) } }
    }
    // The slot is a composable lambda that draws nothing.
    val slot = rememberComposableLambda(0, false, EmptySlot)
    val content = PagerPageContent(pageCount, isMonth, today, held, colors, rows, loader, 120f, slot)
    // Keying on the period and the page count throws away the old pager state, so the initial page
    // is applied again after either one changes.
    key(scope, pageCount) {
        // The pager starts on the last index, which is the newest window; with 5 pages it opens on
        // index 4.
        val state = rememberPagerState(initialPage = pageCount - 1) { pageCount }
        // Each page is drawn with the pager scope as its receiver, the current composer, and 0 as
        // the changed flags.
        HorizontalPager(state, pageSpacing = 16.dp, verticalAlignment = Alignment.Top) { index -> content(this, index, currentComposer, 0) }
    }
}

private val EmptySlot: (Composer, Int) -> Unit = { _, _ -> }

/** The sections of one window's page: the Usual card, then what moved, what held steady and what can't be compared yet. */
private fun trendSections(page: TrendsPage, units: DisplayUnits, locale: Locale, onNavigate: (String) -> Unit): List<(Any?, Any?, Any?) -> Any?> {
    // The order of the appends below fixes the on-screen order: usual, moved, steady, then thin.
    val sections = ArrayList<(Any?, Any?, Any?) -> Any?>()
    // filterIsInstance drops any element of another type, and each section is added only when its
    // filtered list is not empty.
    val usual = page.usual.filterIsInstance<UsualRow>()
    if (usual.isNotEmpty()) {
        sections += section {
            GlassCard(Modifier.fillMaxWidth()) {
                MetricsCardContent(ArrayList(usual), locale, page.usualBandDays, LocalAppColors.current, page.scope, units).invoke(null, currentComposer, 0)
            }
        }
    }
    val moved = page.moved.filterIsInstance<MovedRow>()
    if (moved.isNotEmpty()) {
        sections += section {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Column { WorkoutScreenBlock(page.scope, 3, LocalAppColors.current).invoke(null, currentComposer, 0) }
                for (row in moved) {
                    // The direction word follows the sign of the delta: a positive delta picks up,
                    // and a delta of zero or below picks down.
                    val direction = if (row.delta > 0) row.metric.up else row.metric.down
                    // The value shows the absolute delta with the direction word beside it, so a
                    // resting heart rate delta of -4 reads as "4 bpm" followed by the metric's
                    // down word.
                    MetricLine(
                        row.metric.label,
                        "${formatMetric(row.metric, abs(row.delta), units, locale)} $direction",
                        "${formatMetric(row.metric, row.current, units, locale)}, was ${formatMetric(row.metric, row.previous, units, locale)}",
                        { onNavigate(row.metric.destination) },
                    )
                }
            }
        }
    }
    val steady = page.steady.filterIsInstance<SteadyChip>()
    if (steady.isNotEmpty()) {
        sections += section {
            GlassCard(Modifier.fillMaxWidth()) {
                // The steady card is told whether a moved section exists, and its click result is
                // cast to the route string.
                SleepComparisonCard(moved.isNotEmpty(), LocalAppColors.current, ArrayList(steady), units, locale) { onNavigate(it as String) }.invoke(null)
            }
        }
    }
    val thin = page.thin.filterIsInstance<ThinRow>()
    // The thin section is built directly as a content lambda, not wrapped through section.
    if (thin.isNotEmpty()) sections += WorkoutScreenBlock(ArrayList(thin), 4, page.scope)
    return sections
}

/** A section in the compiled content-lambda shape (scope, composer, changed) that timelinePane draws. */
private fun section(content: @Composable () -> Unit): (Any?, Any?, Any?) -> Any? =
    { _, composer, _ -> ComposeBridge.call(composer as Composer, content) }

/** Why a metric is not compared: "12 of 20 days so far" for the usual band, else the window short of its floor. */
internal fun thinReason(row: ThinRow, scope: TrendPeriod): String {
    // The singular noun is used only when exactly one sample is held; the NotEnoughHistory text
    // always uses the plural noun.
    val reason = row.reason
    val noun = if (reason.have == 1) row.metric.sampleNounSingular else row.metric.sampleNoun
    return when (reason) {
        is NotEnoughHistory -> "${reason.have} of ${reason.need} ${row.metric.sampleNoun} so far for a usual range"
        is ThinCurrent -> "${reason.have} $noun in ${scope.windowPhrase}, needs ${reason.need}"
        else -> "${reason.have} $noun in ${scope.previousWindowPhrase}, needs ${(reason as app.trends.ThinPrevious).need}"
    }
}

/** A metric's value in its own unit (sleep in hours and minutes, water and weight in the user's units). */
internal fun formatMetric(metric: Metric, value: Float, units: DisplayUnits, locale: Locale = Locale.getDefault()): String = when (metric) {
    // Values are rounded to the nearest whole number, so 61.5 gives "62 bpm".
    Metric.RESTING_HR -> "${value.roundToInt()} bpm"
    Metric.HRV -> "${value.roundToInt()} ms"
    // The sleep value is in minutes: 452.6 rounds to 453, which reads "7h 33m".
    Metric.SLEEP -> value.roundToInt().let { "${it / 60}h ${it % 60}m" }
    Metric.STEPS -> String.format(locale, "%,d", value.roundToInt())
    Metric.HYDRATION -> HealthComposables.formatTotal(value.roundToInt(), units)
    Metric.WEIGHT -> HealthComposables.formatWeight(value, units) + " " + HealthComposables.getWeightUnit(units)
    // One decimal place is kept, so 14.26 reads "14.3 /min".
    Metric.BREATHING -> "%.1f /min".format(value)
    Metric.BLOOD_PRESSURE -> "${value.roundToInt()} mmHg"
}

/**
 * Draws a card with the label and an optional value on one row and the detail line below; the card
 * is clickable only when onClick is given.
 */
@Composable
internal fun MetricLine(label: String, value: String?, detail: String, onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // With no onClick, the card gets no clickable modifier at all, so it has no click handling.
    GlassCard(modifier.fillMaxWidth().then(if (onClick == null) Modifier else Modifier.clickable(onClick = onClick))) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The label's weight takes all the free width, which pushes the value to the right
            // edge.
            Text(label, style = AppTypography.rowTitle, color = colors.textPrimary, modifier = Modifier.weight(1f))
            if (value != null) Text(value, style = AppTypography.body, color = colors.textPrimary)
        }
        Text(detail, style = AppTypography.bodySmall, color = colors.textSecondary)
    }
}
