/*
 * Coroutine context that carries a Throwable alongside a wrapped context. Each of its four context
 * operations is forwarded to the wrapped context.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineContextWrapper implements CoroutineContext {
    public final CoroutineContext left;
    /**
     * Not used by any of the context operations here. It is only seen by code that reads the field
     * directly.
     */
    public final Throwable exception;

    public CoroutineContextWrapper(CoroutineContext coroutineContext, Throwable exception) {
        this.left = coroutineContext;
        this.exception = exception;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.left.minusKey(key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final Object fold(Object initial, Function2 operation) {
        return this.left.fold(initial, operation);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // As with minusKey, the combined context no longer carries the exception.
        return this.left.plus(coroutineContext);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.left.get(key);
    }
}
