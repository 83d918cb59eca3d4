/*
 * Resume state for loadDailyData on the captured HealthViewModel. It keeps a date, a
 * SpanCalculator and a DailyData across suspensions, and invokeSuspend stores the resumed value in
 * result, flags label and calls loadDailyData again with itself.
 */
package app.sync;

import app.health.data.SpanCalculator;
import health.DailyData;
import java.time.LocalDate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadDailyData extends ContinuationImpl {

    /**
     * Last value the coroutine was resumed with.
     */
    public Object result;

    public int label;

    public LocalDate savedDate;

    public SpanCalculator savedCardSet;

    public DailyData savedExportFile;

    public final HealthViewModel repository;

    public ResumeLoadDailyData(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.loadDailyData(null, null, this);
    }
}
