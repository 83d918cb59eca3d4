@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector as FlowCollectorBase
import animation.ScopeOwner
import app.color.DensityConverter
import app.sleep.SleepUtils
import app.color.PackedColor
import indication.IndicationNode
import indication.IndicationParams
import indication.IndicationState
import indication.StateLayer
import indication.Tracker
import indication.TrackerFactories
import interaction.ChangeEvent
import interaction.DownEvent
import androidx.compose.foundation.interaction.Interaction
import interaction.ResetEvent
import interaction.UpEvent
import nodes.NodeUtils

/*
 * Library part of FlowCollector, cut out of its when: the compiler merged these library flow
 * collectors into the app's collector class. Kind 0 is the position collector of foundation's
 * SelectionMagnifier (animation.ScopeOwner = Animatable<Offset, AnimationVector2D>,
 * DensityConverter = Offset), kind 1 the interaction collector of material-ripple's
 * AndroidRippleIndicationInstance, kind 2 that of RippleNode (indication.* = their private
 * members, interaction.* = PressInteraction types). They reach private library members, so this
 * file stays out of the build; the served Compose libraries hold the real code.
 */
internal class FlowCollectorLibrary(
    private val target: Any?,
    private val kind: Int,
    private val holder: Any?,
)  : FlowCollectorBase<Any?> {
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
            val event = value as Interaction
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
            val event = value as Interaction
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
        else -> throw IllegalArgumentException("kind $kind")
    }}
}
