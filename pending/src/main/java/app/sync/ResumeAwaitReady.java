/*
 * Resume state for awaitReady on the captured HealthViewModel. invokeSuspend records the value the
 * coroutine resumed with, flags label and calls awaitReady again with itself, so the call picks up
 * where it suspended.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAwaitReady extends ContinuationImpl {

    public Object result;

    public int label;

    public final HealthViewModel repository;

    public ResumeAwaitReady(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.awaitReady(this);
    }
}
