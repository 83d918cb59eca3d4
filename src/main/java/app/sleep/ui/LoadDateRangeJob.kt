/*
 * Runs a three-argument loader as a resumable coroutine body. invoke copies the job with the
 * ProduceStateScope stored as scope, then invokeSuspend calls source with the range's start and
 * end plus the job itself as continuation. Whether the loader returns at once or resumes later,
 * the loaded value ends up in the scope's value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sleep.ui

import androidx.compose.runtime.ProduceStateScope
import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Loads the result for one date range and writes it into the produced state.
 */
internal class LoadDateRangeJob(
    private val source: Function3<Any?, Any?, Any?, Any?>,
    private val range: TrendPeriod,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the first run and 1 while waiting for source; any other value makes invokeSuspend
     * throw.
     */
    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val job = LoadDateRangeJob(source, range, completion as Continuation<Any?>)
        job.scope = value
        return job as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as LoadDateRangeJob).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var value: Any? = result.getOrNull()
        val target: ProduceStateScope<Any?>
        when (label) {
            0 -> {
                result.throwOnFailure()
                target = scope as ProduceStateScope<Any?>
                val start = range.start
                val end = range.end
                scope = target
                // Set before the call so that a resume after suspension enters branch 1, where the
                // value comes from result.
                label = 1
                val loaded = source.invoke(start, end, this)
                if (loaded === suspended) {
                    return suspended
                }
                value = loaded
            }
            1 -> {
                target = scope as ProduceStateScope<Any?>
                // Rethrows a failure reported by source instead of writing it into the state.
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        target.value = value
        return Unit
    }
}
