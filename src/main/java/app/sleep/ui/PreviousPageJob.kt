/*
 * Scrolls a PagerState back by one page with animation, as a coroutine body. invoke makes a fresh
 * copy bound to the same pagerState and runs it at once. Label 0 starts the scroll, and label 1
 * handles the resume after it suspended.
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
 * Moves the pager to the page before the current one.
 */
internal class PreviousPageJob(
    private val pagerState: PagerState,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PreviousPageJob(pagerState, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as PreviousPageJob).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val state = pagerState
                // Fixed at the first run: currentPage 4 gives target 3, and currentPage 0 gives
                // -1, which is passed as is.
                val page = state.currentPage - 1
                // Set before starting the scroll so that the resume after suspension lands in
                // branch 1.
                label = 1
                if ((suspend { state.animateScrollToPage(page) }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended) {
                    return suspended
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
