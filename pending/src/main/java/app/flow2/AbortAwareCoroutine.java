/*
 * Scoped coroutine that counts LightweightCancellationException as an abort error. Any other cause
 * is judged by the inherited isCancellationCause check.
 */
package app.flow2;

import app.flow.scope.ScopedCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class AbortAwareCoroutine extends ScopedCoroutine {
    public AbortAwareCoroutine(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override // app.flow.scope.ScopedCoroutine
    public final boolean isAbortError(Throwable cause) {
        return cause instanceof LightweightCancellationException ? true : isCancellationCause(cause);
    }
}
