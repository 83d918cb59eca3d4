/*
 * Scrolls a PagerState forward by one page with animation, as a coroutine body. invoke creates a
 * fresh copy bound to the same pagerState and runs it. The target page is fixed when the body
 * first runs, and the label records that the scroll was started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sleep.ui

import androidx.compose.foundation.pager.PagerState
import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Moves the pager to the page after the current one.
 */
internal class NextPageJob(
    private val pagerState: PagerState,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NextPageJob(pagerState, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as NextPageJob).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val state = pagerState
                // Read once before scrolling: currentPage 2 gives target 3, even if the page
                // changes during the animation.
                val page = state.currentPage + 1
                label = 1
                if ((suspend { state.animateScrollToPage(page) }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended) {
                    return suspended
                }
            }
            // Resumed after the animation; it only rethrows a failure, such as cancellation, then
            // returns Unit.
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
