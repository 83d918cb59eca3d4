package app.sync;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the resume point for emit on the FlowCollector, with label marking where it stopped.
 */
public final class ResumeEmit extends ContinuationImpl {

    public Object result;

    public int label;

    public final FlowCollector collector;

    public ResumeEmit(FlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        // The value goes in as null; the state needed to resume is kept in this object.
        return collector.emit(null, this);
    }
}
