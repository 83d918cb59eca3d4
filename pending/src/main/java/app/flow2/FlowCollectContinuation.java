/*
 * Saved state for a suspended emit on a SafeEmitter. It stores the resume result and re-enters
 * emit with itself.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final SafeEmitter flow;
    public int stateBits;
    public Object result;

    public FlowCollectContinuation(SafeEmitter safeEmitter, Continuation continuation) {
        super(continuation);
        this.flow = safeEmitter;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of stateBits before re-entering emit. The value argument is null, so
        // the state comes from this object.
        this.stateBits |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
