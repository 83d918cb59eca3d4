/*
 * Resume state for syncNow on the captured HealthViewModel. invokeSuspend stores the value it is
 * resumed with, flags label and calls syncNow again with itself, so the call resumes at its saved
 * point.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeSyncNow extends ContinuationImpl {

    public Object result;

    public int label;

    public final HealthViewModel repository;

    public ResumeSyncNow(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.syncNow(this);
    }
}
