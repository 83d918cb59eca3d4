package app.browse

import app.sync.DashboardViewModel

class RetryAction(
    private val viewModel: DashboardViewModel,
) : () -> Unit {
    /**
     * Every invocation requests a forced refresh, with no throttling here.
     */
    override fun invoke() {
        viewModel.refresh(force = true)
    }
}
