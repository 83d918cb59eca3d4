/*
 * Resume state for the static HealthViewModel.loadOverview. It keeps a date, a SpanCalculator, a
 * DayReadResult and a WeightReading across suspensions, and invokeSuspend records the resumed
 * value, flags label and re-enters loadOverview with the captured view model and itself.
 */
package app.sync;

import app.health.data.DayReadResult;
import app.health.data.SpanCalculator;
import health.WeightReading;
import java.time.LocalDate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadOverview extends ContinuationImpl {

    public Object result;

    /**
     * Index of the suspension point to continue from; invokeSuspend also sets its sign bit.
     */
    public int label;

    public LocalDate savedDate;

    public SpanCalculator savedCardSet;

    public DayReadResult savedOverview;

    public WeightReading savedExportSpec;

    public final HealthViewModel repository;

    public ResumeLoadOverview(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return HealthViewModel.loadOverview(repository, null, null, this);
    }
}
