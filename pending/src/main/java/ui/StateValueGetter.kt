/*
 * A no-argument accessor on a StateHolder. Kind 0 returns a new DensityConverter with the same
 * packed value as valueState, and every other kind clears running and returns Unit.
 */
package ui

import kotlin.jvm.internal.Lambda
import animation.StateHolder
import app.color.DensityConverter

class StateValueGetter(private val kind: Int, private val state: StateHolder) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> DensityConverter((state.valueState.getValue() as DensityConverter).packed)
        1 -> {
            state.running = false
            Unit
        }
        else -> {
            state.running = false
            Unit
        }
    }
}
