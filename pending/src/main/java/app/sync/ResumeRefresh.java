/*
 * Resume state for refresh on the captured HealthViewModel, with one saved view model slot.
 * invokeSuspend stores the resumed value, flags label and calls refresh again with itself, so the
 * call continues where it stopped.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeRefresh extends ContinuationImpl {

    public Object result;

    public int label;

    public HealthViewModel savedRepo;

    public final HealthViewModel repository;

    public ResumeRefresh(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.refresh(this);
    }
}
