/*
 * A flow collector whose emit behaviour is chosen by kind. Kind 3 stops the flow at the first
 * value a suspend predicate accepts and stores it in a shared ref. Kind 4 tracks active focus
 * events and publishes whether any remain. Every other kind, including the view-model
 * constructor's 5, reads each value as a day plus a flag and refreshes that day's usual-steps
 * band, sample count and latest reading in the UI state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import java.time.LocalDate
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector as FlowCollectorBase
import kotlinx.coroutines.flow.internal.AbortFlowException
import app.data.history.snapshotEntries
import app.health.data.HealthStats
import app.health.data.UsualBand
import app.rows.RowPredicate
import app.sync.DashboardViewModel
import app.values.ValueSelector
// Kind 4's events: one of foundation's collectIs…AsState pairs (focus taken here).
import androidx.compose.foundation.interaction.FocusInteraction.Focus as AddEvent
import androidx.compose.foundation.interaction.Interaction as InteractionEvent
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus as RemoveEvent
import androidx.compose.runtime.MutableState

class FlowCollector(
    private val target: Any?,
    private val kind: Int,
    private val holder: Any?,
)  : FlowCollectorBase<Any?> {
    constructor(scope: CoroutineScope, viewModel: DashboardViewModel) : this(viewModel, 5, scope)
    constructor(predicate: suspend (Any?) -> Boolean, ref: Ref.ObjectRef<Any?>) : this(predicate, 3, ref)

    override suspend fun emit(value: Any?) {
        when (kind) {
        // Kinds 0 to 2 (library collectors) are in FlowCollectorLibrary.kt.
        3 -> {
            if ((target as suspend (Any?) -> Boolean)(value)) {
                (holder as Ref.ObjectRef<Any?>).element = value
                // Throwing AbortFlowException ends collection right after the match, so holder
                // keeps the first accepted value; when nothing matches, the ref is left as it was.
                throw AbortFlowException(this)
            }
        }
        4 -> {
            val event = value as InteractionEvent
            val list  = target as ArrayList<Any?>
            if (event is AddEvent) list.add(event)
            else if (event is RemoveEvent) list.remove(event.focus)
            val startZero = !list.isEmpty()
            (holder as MutableState<Boolean>).value = startZero
        }
        else -> {
            loadRows(value as Pair<LocalDate, Boolean>)
        }
    }}

    suspend fun loadRows(n: Pair<LocalDate, Boolean>) {
        val day = n.first
        // A false flag returns before any loading and leaves the UI state untouched.
        if (!n.second) return
        val viewModel = target as DashboardViewModel

        // A failed load counts as no rows; cancellation is rethrown.
        val rows = runCatching { viewModel.history.snapshotEntries() }
            .onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
        val dayOfWeek = day.dayOfWeek
        val values = rows.asSequence().filter(RowPredicate(dayOfWeek, 3, day))
            .mapNotNull(ValueSelector(6)).sorted().toList()
        // With fewer than 10 values there is no band. Otherwise the sorted values give the 25th,
        // 50th and 75th percentiles plus the sample count.
        val band = if (values.size < 10) null else UsualBand(
            HealthStats.percentile(values, 0.25f),
            HealthStats.percentile(values, 0.5f),
            HealthStats.percentile(values, 0.75f),
            values.size,
        )

        // same weekday within the last 90 days, excluding the day itself
        val dayOfWeek1 = day.dayOfWeek
        // The window runs from 90 days before the day up to the day itself, which is excluded.
        // Rows without a step count are not counted.
        val count = rows.count {
            // With one row per date, at most 12 rows can match: the same weekday 7, 14, … 84 days
            // earlier, since 91 days back falls outside the window.
            it.date.dayOfWeek == dayOfWeek1 && it.date != day &&
                !it.date.isBefore(day.minusDays(90L)) && !it.date.isAfter(day) && it.steps != null
        }

        val readings = runCatching { viewModel.listMeasurements() }
            .onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
        // This is the latest reading dated on or before the day, compared by local date, or null
        // when there is none.
        val latest = readings
            .filter { !it.time.toLocalDate().isAfter(day) }
            .maxByOrNull { it.time }

        // only update when the state still shows the same day
        if (viewModel.uiState.value.selectedDate == day) {
            val state = viewModel.uiState
            // The loads above suspend, so the selected date may have changed meanwhile. copy keeps
            // every other field of the state.
            state.value = state.value.copy(usualSteps = band, usualStepsSamples = count, latestBp = latest)
        }
    }
}
