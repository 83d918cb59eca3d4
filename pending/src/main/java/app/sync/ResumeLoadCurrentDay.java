/*
 * Resume state for loadCurrentDay on the captured HealthViewModel. It carries a view model, three
 * untyped values and a date across suspensions, and invokeSuspend stores the resumed value, flags
 * label and re-enters loadCurrentDay with itself.
 */
package app.sync;

import java.time.LocalDate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadCurrentDay extends ContinuationImpl {

    public HealthViewModel savedRepo;

    /**
     * These untyped slots must be cast back to whatever type was stored in them.
     */
    public Object savedFirst;

    public Object savedSecond;

    public Object savedThird;

    public LocalDate savedDate;

    public Object result;

    public int label;

    public final HealthViewModel repository;

    public ResumeLoadCurrentDay(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.loadCurrentDay(this);
    }
}
