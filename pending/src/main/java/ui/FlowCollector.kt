@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import java.time.LocalDate
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector as FlowCollectorBase
import kotlinx.coroutines.flow.internal.AbortFlowException
import animation.ScopeOwner
import app.color.DensityConverter
import app.data.history.HistorySnapshot
import app.health.data.HealthStats
import app.health.data.UsualBand
import app.rows.RowPredicate
import app.sleep.SleepUtils
import app.sync.DashboardViewModel
import app.values.ValueSelector
import app.color.PackedColor
import indication.IndicationNode
import indication.IndicationParams
import indication.IndicationState
import indication.StateLayer
import indication.Tracker
import indication.TrackerFactories
import interaction.AddEvent
import interaction.ChangeEvent
import interaction.DownEvent
import interaction.InteractionEvent
import interaction.RemoveEvent
import interaction.ResetEvent
import interaction.UpEvent
import nodes.NodeUtils
import runtime.ValueHolder

class FlowCollector(
    private val target: Any?,
    private val kind: Int,
    private val holder: Any?,
)  : FlowCollectorBase<Any?> {
    constructor(scope: CoroutineScope, viewModel: DashboardViewModel) : this(viewModel, 5, scope)
    constructor(predicate: suspend (Any?) -> Boolean, ref: Ref.ObjectRef<Any?>) : this(predicate, 3, ref)

    /**
     * The kind chosen at construction decides how each value is handled. Kind 3 comes from the
     * predicate constructor, and kind 5 (the else branch) from the view model constructor.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
        0 -> {
            val b = (value as DensityConverter).packed
            val c = target as ScopeOwner
            // animate only when the vertical position changes between two specified values
            val startZero = SleepUtils.isSpecifiedSize((c.value() as DensityConverter).packed) &&
                SleepUtils.isSpecifiedSize(b) &&
                DensityConverter.unpackY((c.value() as DensityConverter).packed) != DensityConverter.unpackY(b)
            // A change in the vertical position animates in a new coroutine, so emit does not wait
            // for it. Every other change snaps immediately.
            if (startZero) {
                (holder as CoroutineScope).launch(
                    block = ScopeLaunchCoroutine(c, b, null) as suspend CoroutineScope.() -> Unit,
                )
            } else {
                c.jumpTo(DensityConverter(b))
            }
        }
        1 -> {
            val event = value as InteractionEvent
            val mainState = target as IndicationState
            if (event is ChangeEvent) {
                // The tracker factory is built on the first change event and cached for later
                // ones.
                var factory = mainState.trackerFactory
                if (factory == null) {
                    factory = TrackerFactories.forHost(mainState.host)
                    mainState.trackerFactory = factory
                }
                val input = factory.create(mainState)
                input.start(event, mainState.bounded, mainState.size, mainState.radius,
                    (mainState.colorState.getValue() as PackedColor).packed,
                    (mainState.paramsState.getValue() as IndicationParams).strength,
                    mainState.onInvalidate)
                mainState.activeTracker.setValue(input)
            } else if (event is DownEvent) {
                event.source
                (mainState.activeTracker.getValue() as Tracker?)?.finish()
            } else if (event is UpEvent) {
                event.source
                (mainState.activeTracker.getValue() as Tracker?)?.finish()
            } else mainState.stateLayer.handle(event, holder as CoroutineScope)

        }
        2 -> {
            val event = value as InteractionEvent
            val mainState = target as IndicationNode
            if (event is ResetEvent) {
                if (mainState.attached) {
                    mainState.handleReset(event)
                } else {
                    // A reset that arrives while detached is queued instead of being handled.
                    mainState.pendingEvents.add(event)
                }
            } else {
                var layer = mainState.stateLayer
                if (layer == null) {
                    // The layer is created once, on the first non-reset event.
                    layer = StateLayer(mainState.bounded, mainState.colorSource)
                    NodeUtils.invalidate(mainState)
                    mainState.stateLayer = layer
                }
                layer.handle(event, holder as CoroutineScope)
            }
        }
        3 -> {
            if ((target as suspend (Any?) -> Boolean)(value)) {
                (holder as Ref.ObjectRef<Any?>).element = value
                // Collection stops after the first value that matches. The caller finds that value
                // in the ref.
                throw AbortFlowException(this)
            }
        }
        4 -> {
            val event = value as InteractionEvent
            val list  = target as ArrayList<Any?>
            // The list tracks events that are still active. The holder is true while at least one
            // remains.
            if (event is AddEvent) list.add(event)
            else if (event is RemoveEvent) list.remove(event.source)
            val startZero = !list.isEmpty()
            (holder as ValueHolder).setValue(startZero)
        }
        else -> {
            loadRows(value as Pair<LocalDate, Boolean>)
        }
    }}

    suspend fun loadRows(n: Pair<LocalDate, Boolean>) {
        val day = n.first
        // A false flag skips all loading.
        if (!n.second) return
        val viewModel = target as DashboardViewModel

        // A failed load counts as no rows.
        val rows = runCatching { viewModel.foodRepo.load() }.getOrDefault(emptyList())
        val dayOfWeek = day.dayOfWeek
        val values = (X2.h_2.h0(
            rows.asSequence().filter(RowPredicate(dayOfWeek, 3, day) as (HistorySnapshot) -> Boolean),
            E2.a_2(7, ValueSelector(6)),
        ) as Sequence<Comparable<Any>>).sorted().toList()
        // With fewer than 10 values there is no band. Otherwise the quartiles are read from the
        // sorted list.
        val band = if (values.size < 10) null else UsualBand(
            HealthStats.percentile(values, 0.25f),
            HealthStats.percentile(values, 0.5f),
            HealthStats.percentile(values, 0.75f),
            values.size,
        )

        // same weekday within the last 90 days, excluding the day itself
        val dayOfWeek1 = day.dayOfWeek
        // The window runs from 90 days before the day up to the day itself, which is excluded.
        // Rows without a sustain value are not counted.
        val count = rows.count {
            it.date.dayOfWeek == dayOfWeek1 && it.date != day &&
                !it.date.isBefore(day.minusDays(90L)) && !it.date.isAfter(day) && it.sustainMn != null
        }

        val readings = runCatching { viewModel.bpRepo.loadAll() }.getOrDefault(emptyList())
        // This is the newest reading on or before the day, or null if there is none.
        val latest = readings
            .filter { !it.measuredAt.toLocalDate().isAfter(day) }
            .maxByOrNull { it.measuredAt }

        // only update when the state still shows the same day
        if (viewModel.uiState.value.date == day) {
            val state = viewModel.uiState
            state.value = state.value.copy(usualActivity = band, usualSteps = count, latestReading = latest)
        }
    }
}
