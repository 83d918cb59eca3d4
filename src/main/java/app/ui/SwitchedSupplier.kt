/*
 * Returns the activity's view-model factory for branch 0, its store for branch 1, and its creation
 * extras otherwise.
 */
package app.ui

import com.jalbetec.app.MainActivity

class SwitchedSupplier(val activity: com.jalbetec.app.MainActivity, val branch: Int) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
