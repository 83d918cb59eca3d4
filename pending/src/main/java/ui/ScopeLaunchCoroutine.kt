/*
 * A suspend lambda that makes one ScopeOwner.update call using startOffset, wrapped as a
 * DensityConverter, and ScopeDefaults.defaultSpec. invoke builds a fresh copy through create,
 * which ignores its first argument, and starts that copy. The state machine then either suspends
 * inside update or finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import animation.ScopeOwner
import app.color.DensityConverter

class ScopeLaunchCoroutine(
    private val owner: ScopeOwner,
    private val startOffset: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> =
        ScopeLaunchCoroutine(owner, startOffset, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as ScopeLaunchCoroutine).invokeSuspend(Result.success(Unit))

    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val intercepted: Any?

        when (this.label) {
            0 -> {
                result.getOrThrow()
                val c = DensityConverter(startOffset)
                val d = ScopeDefaults.defaultSpec
                // label is set to 1 before the call, so a resume after suspension enters branch 1,
                // which only rethrows a failure from update and then finishes.
                this.label = 1
                intercepted = ScopeOwner.update(owner, c, d, null, this, 12)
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
