/*
 * Saved state for a suspended emit on a FlowEmitter. It keeps the emitter, the element and the
 * resume result between suspension and resumption.
 */
package app.flow2;

import app.flow.core.FlowEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitterContinuation extends ContinuationImpl {
    public final FlowEmitter flow;
    public FlowEmitter emitter;
    public Object element;
    public int stateBits;
    public Object result;

    public EmitterContinuation(FlowEmitter flowEmitter, Continuation continuation) {
        super(continuation);
        this.flow = flowEmitter;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of stateBits before calling emit again with this continuation. The
        // value passed is null, so emit must rely on the saved fields.
        this.stateBits |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
