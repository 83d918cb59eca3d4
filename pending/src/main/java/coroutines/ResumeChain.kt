/*
 * A two-step continuation: the first resume calls block with the receiver and itself, and the
 * second hands its result straight back. label moves from 0 to 1 to 2, and any resume after that
 * throws.
 */
package coroutines

import kotlin.coroutines.Continuation

class ResumeChain(
    completion: Continuation<Any?>?,
    private val receiver: Continuation<Any?>?,
    private val block: Function2<Any?, Continuation<Any?>?, Any?>,
) : J2.g_2(completion) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // label is advanced before block runs, so if block suspends and later resumes this
                // continuation, the call lands in branch 1.
                this.label = 1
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
