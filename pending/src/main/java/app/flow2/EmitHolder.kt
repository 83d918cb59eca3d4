package app.flow2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kept in a single object field, so the cast runs once rather than on every call.
 */
object EmitHolder {
    // FlowCollector.emit seen as a plain function of (collector, value, continuation)
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val emitRef = FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
