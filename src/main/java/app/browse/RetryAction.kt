package app.browse

import app.sync.DashboardViewModel

class RetryAction(
    private val viewModel: DashboardViewModel,
) : () -> Unit {
    /** The callers pass the compiled lambda's kind (0 weight, 2 heart, 3 sleep, 4 hydration); every kind refreshes the same way. */
    constructor(viewModel: DashboardViewModel, kind: Int) : this(viewModel)

    /**
     * Every invocation requests a forced refresh, with no throttling here.
     */
    override fun invoke() {
        viewModel.refresh(force = true)
    }
}
