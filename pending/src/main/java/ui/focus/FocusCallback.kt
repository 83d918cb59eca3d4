/*
 * On invoke, type 0 clears focus, and any other type requests focus only when state.isRequested is
 * set.
 */
package ui.focus

import core.functions.ActionHandler

internal class FocusCallback(val focusOwner: FocusOwner, val type: Int) : ActionHandler {
    override operator fun invoke() {
        when (type) {
            0 -> focusOwner.clearFocus()
            else -> if (focusOwner.state.isRequested) focusOwner.requestFocus()
        }
    }
}
