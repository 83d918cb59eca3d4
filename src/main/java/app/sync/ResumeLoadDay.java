/*
 * Resume state for loadDay on the captured HealthViewModel. It keeps a view model and a date
 * across suspensions, and invokeSuspend records the resumed value in result, flags label and calls
 * loadDay again with itself as continuation.
 */
package app.sync;

import java.time.LocalDate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadDay extends ContinuationImpl {

    public Object result;

    public int label;

    public HealthViewModel savedRepo;

    public LocalDate savedDate;

    public final HealthViewModel repository;

    public ResumeLoadDay(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.loadDay(null, this);
    }
}
