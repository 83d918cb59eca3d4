/*
 * Resume state for the static HealthViewModel.loadRange. It keeps a view model and a start and an
 * end date across suspensions, and invokeSuspend records the resumed value, flags label and
 * re-enters loadRange with the captured view model and itself.
 */
package app.sync;

import java.time.LocalDate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadRange extends ContinuationImpl {

    public Object result;

    public int label;

    public HealthViewModel savedRepo;

    public LocalDate savedStart;

    public LocalDate savedEnd;

    public final HealthViewModel repository;

    public ResumeLoadRange(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return HealthViewModel.loadRange(repository, null, null, false, this);
    }
}
