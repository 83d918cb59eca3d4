/*
 * Resume state for loadDaySamples on the captured HealthViewModel. It holds a view model, a date
 * and a list across suspensions, and invokeSuspend records the resumed value, flags label and
 * re-enters loadDaySamples with itself as continuation.
 */
package app.sync;

import java.time.LocalDate;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadDaySamples extends ContinuationImpl {

    public Object result;

    public int label;

    public HealthViewModel savedRepo;

    public LocalDate savedDate;

    public List savedItems;

    public final HealthViewModel repository;

    public ResumeLoadDaySamples(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.loadDaySamples(null, null, this);
    }
}
