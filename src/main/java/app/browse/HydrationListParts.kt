/*
 * Supplies the water list's item and pager bodies as untyped three-argument lambdas that a caller
 * invokes with a scope, a composer and a changed value. Each body casts the composer, enters
 * composition through ComposeBridge.call and emits ordinary composables. RangeContent remembers
 * one DayReadingsLambda and gives PeriodPager a page lambda that calls it by index. The same state
 * objects for page, period, jump and bar selection go both to those pages and to the actions
 * handed to the pager. RangePageContent lays out one page's stats in rows.
 */
package app.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HydrationRecord
import app.diagnostics.WeightLoadState
import app.health.ui.DetailHeader
import app.health.ui.MetricCard
import app.hydration.HydrationScreens
import app.selection.IndexSelectAction
import app.sync.HealthViewModel
import app.ui.ToggleResetAction
import app.ui.pager.PeriodPager
import app.ui.theme.Spacing
import app.util.AppUtils
import calendar.pager.JumpState
import calendar.pager.Period2
import calendar.pager.RangePage
import calendar.pager.RangeWindow
import runtime.ComposeBridge
import theme.AppTypography
import java.time.Instant
import java.time.LocalDate
import java.util.Locale

// The items of the water list (ForecastLazyContent) that exist nowhere else, written from its calls.

/**
 * The water list's head (kind 0): back, the title with "Add" (which sets [addingState]), and when
 * the figures were read ([readAtMillis], 0 before the first read).
 */
fun ForecastItemContent(onBack: () -> Unit, readAtMillis: Long, colors: AppColors, addingState: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) =
    composed { _ ->
        DetailHeader(onClick = onBack, eyebrow = "Water", title = "Hydration", accent = colors.hydration) {
            // The button only writes true into addingState; whatever reads that state decides what
            // opens, and because the state is typed Any? the reader has to cast it.
            TextButton(onClick = { addingState.value = true }) {
                Text("Add", color = colors.hydration, style = AppTypography.label)
            }
        }
        // A readAtMillis of zero or less becomes null, so no read time is passed before the first
        // read, while any positive value becomes that instant. Instant.now() is read again on
        // every recomposition.
        HydrationScreens(LocalDate.now(), readAtMillis.takeIf { it > 0 }?.let { Instant.ofEpochMilli(it) }, Instant.now(), null)
    }

/** The water list's status card (kind 1), shown alone while there is no data: access, or a retry. */
fun ForecastItemContent(status: WeightLoadState, @Suppress("UNUSED_PARAMETER") now: Long, viewModel: HealthViewModel, onRequest: (Any?) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int) =
    composed { composer ->
        val read = HealthPermission.getReadPermission(HydrationRecord::class)
        // Retry calls refresh(true) on the view model, and the request hands onRequest a
        // one-element set holding the hydration read permission.
        AppUtils.PermissionPrompt(
            status, "Hydration", theme.LocalAppColors.current.hydration, Modifier,
            { viewModel.refresh(true) }, { onRequest(setOf(read)) }, composer, 0,
        )
    }

/**
 * The water pager (ForecastItemContent's shape): [PeriodPager] over [DayReadingsLambda] pages built
 * by [builder], restarting on a period switch or a jump.
 */
class RangeContent(
    private val initialIndex: Int?,
    private val pageCount: Int,
    private val pageState: IntState,
    private val periodState: MutableState<Any?>,
    private val today: LocalDate,
    private val locale: Locale,
    private val pickerState: MutableState<Any?>,
    private val jumpState: MutableState<Any?>,
    private val window: RangeWindow,
    private val builder: HydrationChartBuilder,
    private val units: DisplayUnits,
    private val barState: IntState,
    private val earliestState: MutableState<Any?>,
    private val maxCount: Int,
    private val now: Long,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * These are unchecked generic casts, so a state holding the wrong type does not fail here but
     * later, where its value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        ComposeBridge.call(composer as Composer) {
            val period = periodState as MutableState<Period2>
            val jump = jumpState as MutableState<JumpState>
            // Pages are rebuilt only when today, locale, builder or units change. The state
            // objects, maxCount and now are taken from the first build, so a new now alone keeps
            // the remembered pages.
            val pages = remember(today, locale, builder, units) {
                // pageState and barState must really be MutableIntState, and earliestState must
                // hold a LocalDate, or these casts throw.
                DayReadingsLambda(
                    today, locale, builder, units, period, pageState as androidx.compose.runtime.MutableIntState,
                    barState as androidx.compose.runtime.MutableIntState, earliestState as MutableState<LocalDate>,
                    jumpState as MutableState<ReadingEditTarget?>, maxCount, now,
                )
            }
            // The key pair of period and the jump's selected index makes the pager restart when
            // either changes. When initialIndex is null, the pager starts at the current page. The
            // page lambda turns the page Number into an Int and calls the remembered pages.
            PeriodPager(
                pageCount, pageState.intValue, IndexSelectAction(pageState, 2), DateLabelFormatter(today, locale, period, 1),
                Modifier, Pair(period.value, jump.value.selectedIndex), initialIndex ?: pageState.intValue,
                ToggleResetAction(pickerState, 20), ResetPeriodAction(window, today, jump, period, 1),
                { page, pageComposer, _ -> ComposeBridge.call(pageComposer as Composer) { pages((page as Number).toInt()) }; Unit },
            )
        }
        return Unit
    }
}

/** The shown page's tiles, two a row. */
class RangePageContent(private val page: RangePage, @Suppress("unused") private val now: Long) : (Any?, Any?, Any?) -> Any? {
    /**
     * Only the composer argument is used. Anything other than a Composer fails the cast below with
     * a ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        ComposeBridge.call(composer as Composer) {
            Column(Modifier.fillMaxWidth().padding(horizontal = Spacing.sm)) {
                // Stats are cut into rows of two: five stats give rows of 2, 2 and 1, and an empty
                // list gives an empty column.
                page.stats.chunked(2).forEach { pair ->
                    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.md), modifier = Modifier.fillMaxWidth()) {
                        pair.forEach { stat -> MetricCard(stat.value, stat.unit, stat.label, Modifier.weight(1f)) }
                        // A lone tile gets a spacer of equal weight, so it keeps half the width
                        // like the tiles above it.
                        if (pair.size == 1) Spacer(Modifier.weight(1f))
                    }
                    // The gap follows every row, the last one included.
                    Spacer(Modifier.height(Spacing.sm))
                }
            }
        }
        return Unit
    }
}

/** A list item running [body] with the item's composer. */
private fun composed(body: @androidx.compose.runtime.Composable (Composer) -> Unit): (Any?, Any?, Any?) -> Any? =
    { _, composer, _ -> ComposeBridge.call(composer as Composer) { body(currentComposer) }; Unit }
