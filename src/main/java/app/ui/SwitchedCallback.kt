/*
 * A one-argument callback that, by branch, sets a screen name or trims a jump stack, storing the
 * argument in the second state.
 */
package app.ui

import calendar.pager.JumpState
import calendar.pager.Period2

class SwitchedCallback(
    state: androidx.compose.runtime.MutableState<*>,
    toast: androidx.compose.runtime.MutableState<*>,
    val branch: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    val state = state as androidx.compose.runtime.MutableState<Any?>
    @Suppress("UNCHECKED_CAST")
    val toast = toast as androidx.compose.runtime.MutableState<Any?>

    override fun invoke(p1: Any?) {
        // Branches 0 and 1 need a String; other branches need a JumpState in state and a Period2
        // argument.
        when (branch) {
            0 -> { state.value = "trends"; toast.value = p1 as String }
            1 -> { state.value = "home"; toast.value = p1 as String }
            else -> { @Suppress("UNCHECKED_CAST") val stack = state.value as JumpState; state.value = stack.withoutPending(); toast.value = p1 as Period2 }
        }
    }
}
