/*
 * Makes a SemaphoreSegment from a Number id, a SemaphoreSegment and zero.
 */
package sync.semaphore

import core.functions.ComposeLambda2

object CreateSegmentFunction : ComposeLambda2 {
    override operator fun invoke(a: Any, b: Any): Any =
        SemaphoreSegment((a as Number).toLong(), b as SemaphoreSegment, 0)
}
