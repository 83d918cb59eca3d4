/*
 * Resume state for saveEntry on the captured HealthViewModel. It keeps a view model and one
 * untyped value across suspensions, and invokeSuspend records the resumed value, flags label and
 * calls saveEntry again with itself as continuation.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeSaveEntry extends ContinuationImpl {

    public Object result;

    public int label;

    public HealthViewModel savedRepo;

    public Object savedFirst;

    public final HealthViewModel repository;

    public ResumeSaveEntry(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.saveEntry(null, this);
    }
}
