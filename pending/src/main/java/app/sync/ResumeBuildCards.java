/*
 * Resume state for the static HealthViewModel.buildCards. It keeps a date, an index, an argument,
 * the card map being built, a StoredDay and a view model across suspensions, and invokeSuspend
 * records the resumed value and re-enters buildCards with itself.
 */
package app.sync;

import app.data.history.StoredDay;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeBuildCards extends ContinuationImpl {

    public Object result;

    public int label;

    public LocalDate savedDate;

    public int savedIndex;

    public Object savedArg;

    /**
     * A LinkedHashMap keeps cards in the order in which they were put in.
     */
    public LinkedHashMap savedCards;

    public StoredDay savedCardSpec;

    public HealthViewModel savedRepo;

    public final HealthViewModel repository;

    public ResumeBuildCards(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return HealthViewModel.buildCards(repository, null, null, 0, null, this);
    }
}
