/*
 * Resume state for reload on the captured HealthViewModel, with one saved view model slot.
 * invokeSuspend stores the value it resumes with, flags label and calls reload again with itself.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeReload extends ContinuationImpl {

    public Object result;

    public int label;

    public HealthViewModel savedRepo;

    public final HealthViewModel repository;

    public ResumeReload(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.reload(this);
    }
}
