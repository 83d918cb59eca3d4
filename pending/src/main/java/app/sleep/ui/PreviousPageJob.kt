package app.sleep.ui

import androidx.compose.foundation.pager.PagerState
import kotlin.ResultKt.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Moves the pager to the page before the current one.
 */
internal class PreviousPageJob(
    private val pagerState: PagerState,
    completion: Continuation?,
) : J2.i(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation): Continuation {
        return PreviousPageJob(pagerState, completion)
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a fresh job, so the label of one launch never leaks into another.
        return (create(p1, p2 as Continuation) as PreviousPageJob).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val state = pagerState
                // The target comes from the page that is current when the job starts.
                val page = state.j() - 1
                // Set before the call so that, if it suspends, resumption lands in branch 1 and
                // finishes.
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
