/*
 * Resume state for the static HealthViewModel.merge. It holds a date, a SpanCalculator, a
 * WeightWindowResult and a view model across suspensions, and invokeSuspend saves the resumed
 * value, flags label and re-enters merge with the captured view model and itself.
 */
package app.sync;

import app.health.data.SpanCalculator;
import app.health.data.WeightWindowResult;
import java.time.LocalDate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeMerge extends ContinuationImpl {

    /**
     * Value handed in on resume, kept for the re-entered merge call.
     */
    public Object result;

    public int label;

    public LocalDate savedDate;

    public SpanCalculator savedCardSet;

    public WeightWindowResult savedHrSeries;

    public HealthViewModel savedRepo;

    public final HealthViewModel repository;

    public ResumeMerge(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return HealthViewModel.merge(repository, null, null, this);
    }
}
