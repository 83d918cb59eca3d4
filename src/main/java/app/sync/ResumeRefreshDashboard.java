/*
 * Resume state for refreshDashboard on the captured HealthViewModel. It keeps a view model, a
 * list, an index, a DashboardUiState, a Mutex and a second view model across suspensions, and
 * invokeSuspend records the resumed value, flags label and re-enters refreshDashboard with false
 * and itself.
 */
package app.sync;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeRefreshDashboard extends ContinuationImpl {

    public Object result;

    public int label;

    public HealthViewModel savedRepo;

    public List savedItems;

    public int savedIndex;

    public DashboardUiState savedState;

    public kotlinx.coroutines.sync.Mutex savedFlow;

    public HealthViewModel savedSource;

    public final HealthViewModel repository;

    public ResumeRefreshDashboard(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.refreshDashboard(false, this);
    }
}
