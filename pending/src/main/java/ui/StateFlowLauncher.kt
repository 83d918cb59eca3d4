/*
 * A suspend lambda, started with a CoroutineScope as its first argument, that collects a flow of
 * targetState's values into a FlowCollector of kind 0 built from owner and that scope. create
 * copies the fields into a new instance and stores the argument in scope. invoke then runs that
 * copy from label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import animation.ScopeOwner
import common.StateLambda
import runtime.ObservedState
import runtime.RuntimeUtils

class StateFlowLauncher(
    private val targetState: ObservedState,
    private val owner : ScopeOwner,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var label = 0
    private var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val launcher = StateFlowLauncher(targetState, owner, completion as Continuation<Any?>)
        launcher.scope = value
        return launcher as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as StateFlowLauncher).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val intercepted: Any?
        when (label) {
            0 -> {
                result.getOrThrow()

                // scope must be the CoroutineScope passed to invoke; any other value makes this
                // cast throw.
                val  add= scope as CoroutineScope
                val flow = RuntimeUtils.valueFlow(StateLambda(19, targetState))

                val r = FlowCollector(owner, 0, add)
                label = 1
                // collect returns only when the flow ends or fails. If it suspends, the later
                // resume lands in branch 1, which rethrows any failure and returns Unit.
                intercepted = flow.collect(r, this)
                if (intercepted === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine".toString(),
            )
        }
        return Unit
    }
}
