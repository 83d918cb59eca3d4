/*
 * Resume state for processEntries on the captured HealthViewModel, with four untyped slots for
 * values kept across suspensions. invokeSuspend stores the resumed value, flags label and calls
 * processEntries again with itself as continuation.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeProcessEntries extends ContinuationImpl {

    public Object result;

    public int label;

    public Object savedFirst;

    public Object savedSecond;

    public Object savedThird;

    public Object savedFourth;

    public final HealthViewModel repository;

    public ResumeProcessEntries(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.processEntries(null, this);
    }
}
