package common

import com.jalbetec.app.MainActivity

/**
 * Result of the Health Connect permission request (kind 2): whatever was granted, the view model
 * checks the grants again and reloads.
 */
class ResultCallback(val kind: Int, val activity: MainActivity) : (Set<String>) -> Unit {
    override fun invoke(granted: Set<String>) {
        activity.viewModel.refresh()
    }
}
