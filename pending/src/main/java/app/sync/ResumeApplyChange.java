/*
 * Holds the resume state for the static HealthViewModel.applyChange. When the coroutine resumes,
 * invokeSuspend stores the incoming value in result, marks label and re-enters applyChange with
 * this object as its continuation.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeApplyChange extends ContinuationImpl {

    public Object result;

    public int label;

    public final HealthViewModel repository;

    public ResumeApplyChange(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return HealthViewModel.applyChange(repository, null, this);
    }
}
