/*
 * The same two-step continuation as ResumeChain, but built on ContinuationImpl with an explicit
 * CoroutineContext, and taking block before receiver. The first resume rethrows any failure and
 * then calls block(receiver, this). The second returns its result or rethrows it, and any later
 * resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeChainWithContext(
    completion: Continuation<Any?>?,
    context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>?, Any?>,
    private val receiver: Continuation<Any?>?,
) : ContinuationImpl(completion, context) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                this.label = 1
                // A failure passed in at the start is rethrown here instead of running block.
                result.getOrThrow()
                val block1 = this.block
                val receiver = this.receiver
                val continuation = this as Continuation<Any?>
                return block1.invoke(receiver, continuation)
            }
            1 -> {
                this.label = 2
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
