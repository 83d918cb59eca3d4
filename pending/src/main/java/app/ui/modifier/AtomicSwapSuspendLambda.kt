package app.ui.modifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs [action] on the value [input] builds, as the current session held in [latestRef].
 * A previous session still in the reference is cancelled and joined first; afterwards the
 * reference is cleared if it still holds this session.
 */
internal suspend inline fun CoroutineScope.atomicSwap(
    latestRef: AtomicReference<Period2?>,
    crossinline input: (CoroutineScope) -> Any?,
    crossinline action: suspend (Any?) -> Any?
): Any? {
    // input runs before the swap, so it executes even if a newer session replaces this one at
    // once.
    val job = Period2(coroutineContext.job, input(this))
    val previous = latestRef.getAndSet(job)
    // The older session is cancelled and awaited before action starts, so it finishes first.
    previous?.job?.cancelAndJoin()
    try {
        return action(job.value)
    } finally {
        // Only clears when no newer session has replaced this one.
        latestRef.compareAndSet(job, null)
    }
}
