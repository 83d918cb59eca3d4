/*
 * Resume state for publishDashboard on the captured HealthViewModel. It keeps a DashboardUiState
 * and a view model across suspensions, and invokeSuspend records the resumed value, flags label
 * and calls publishDashboard again with itself.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumePublishDashboard extends ContinuationImpl {

    public Object result;

    public int label;

    public DashboardUiState savedState;

    public HealthViewModel savedRepo;

    public final HealthViewModel repository;

    public ResumePublishDashboard(HealthViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.repository = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee to reuse this continuation
        this.label |= Integer.MIN_VALUE;
        return repository.publishDashboard(this);
    }
}
