package common

import com.jalbetec.app.MainActivity

/**
 * "Try demo" on the onboarding screens (kind 2): switches the dashboard to demo mode, which loads
 * the sample data of the state's DataScenario instead of reading Health Connect.
 */
class ActivityAction(val kind: Int, val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.uiState.value = viewModel.uiState.value.copy(demoMode = true)
        viewModel.loadData(false)
    }
}
