package app.ui

import dispatch.HandlerHolder
import sync.semaphore.CoroutineTimer
import sync.SemaphoreHolder
import tasks.PendingRunnable

/*
 * Library part of DispatchFunction, cut out of its when: the compiler merged two kotlinx.coroutines
 * lambdas into the app's function class. Branch 2 is the cancellation handler of
 * kotlinx.coroutines.android.HandlerContext.scheduleResumeAfterDelay (HandlerHolder = HandlerContext,
 * whose handler is private; PendingRunnable = the resume Runnable). Branch 5 is the
 * unlock-on-cancellation lambda of kotlinx.coroutines.sync.MutexImpl (SemaphoreHolder = MutexImpl,
 * CoroutineTimer = its private CancellableContinuationWithOwner). Both reach private library
 * members, so this file stays out of the build; the served kotlinx-coroutines libraries hold the
 * real code.
 */
internal class DispatchFunctionLibrary(val first: Any?, val branch: Int, val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            2 ->
                {
                    val _unused = p1 as Throwable
                    val holder = first as HandlerHolder
                    val pending = second as PendingRunnable
                    // The throwable is not inspected; in every case the pending runnable is
                    // removed so the handler never runs it.
                    holder.handler.removeCallbacks(pending)
                }


            5 ->
                {
                    val e = p1 as Throwable
                    val timer = second as CoroutineTimer
                    val holder = first as SemaphoreHolder
                    // Whatever the throwable, the holder is released with null.
                    holder.release(null)
                }


            else -> throw IllegalArgumentException("branch $branch")
        }
    }
}
