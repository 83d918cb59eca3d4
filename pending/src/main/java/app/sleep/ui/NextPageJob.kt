package app.sleep.ui

import androidx.compose.foundation.pager.PagerState
import kotlin.ResultKt.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Moves the pager to the page after the current one.
 */
internal class NextPageJob(
    private val pagerState: PagerState,
    completion: Continuation?,
) : J2.i(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation): Continuation {
        return NextPageJob(pagerState, completion)
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a fresh job with its own label.
        return (create(p1, p2 as Continuation) as NextPageJob).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val state = pagerState
                // Computed once from the page read at start; later page changes do not alter it.
                val page = state.j() + 1
                // Must precede the suspending call so a resume skips straight to branch 1.
                label = 1
                if (B.O_2.g(state, page, this) === suspended) {
                    return suspended
                }
            }
            1 -> throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
