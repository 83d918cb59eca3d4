/*
 * Resume state for loadDayStats on the captured HealthViewModel. It carries a DayStatsUtils value
 * and a date across suspensions, and invokeSuspend stores the resumed value in result, flags label
 * and calls loadDayStats again with itself.
 */
package app.sync;

import app.data.history.DayStatsUtils;
import java.time.LocalDate;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeLoadDayStats extends ContinuationImpl {

    public Object result;

    public int label;

    public DayStatsUtils savedCardType;

    public LocalDate savedDate;

    public final HealthViewModel repository;

    public ResumeLoadDayStats(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.loadDayStats(null, this);
    }
}
