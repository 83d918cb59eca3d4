/*
 * Resume state for loadRows on a ui.FlowCollector. It keeps the fetcher, a date, a UsualBand and
 * an index across suspensions, and invokeSuspend stores the resumed value, flags label and calls
 * loadRows on the captured fetcher with itself.
 */
package app.sync;

import app.health.data.UsualBand;
import java.time.LocalDate;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ui.FlowCollector;

public final class ResumeDayFetch extends ContinuationImpl {

    public Object result;

    public int label;

    public FlowCollector savedFetcher;

    public LocalDate savedDate;

    public UsualBand savedDayResult;

    public int savedIndex;

    public final FlowCollector fetcher;

    /**
     * Unlike the HealthViewModel resume classes, the completion here may be any Continuation.
     */
    public ResumeDayFetch(FlowCollector fetcher, Continuation completion) {
        super(completion);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return fetcher.loadRows(null, this);
    }
}
