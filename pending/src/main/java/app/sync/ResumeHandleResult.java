/*
 * Resume state for handleResult on the captured HealthViewModel. On resume, invokeSuspend saves
 * the incoming value in result, sets the flag bit on label and calls handleResult again with
 * itself as continuation.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeHandleResult extends ContinuationImpl {

    public Object result;

    public int label;

    public final HealthViewModel repository;

    public ResumeHandleResult(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.handleResult(null, this);
    }
}
