/*
 * Resume state for loadEntry on the captured HealthViewModel. invokeSuspend keeps the value it is
 * resumed with, flags label and calls loadEntry again with itself, so the call continues from its
 * last suspension.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadEntry extends ContinuationImpl {

    public Object result;

    public int label;

    public final HealthViewModel repository;

    public ResumeLoadEntry(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.loadEntry(null, this);
    }
}
