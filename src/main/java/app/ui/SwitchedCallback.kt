package app.ui

import calendar.pager.JumpState
import calendar.pager.Period2

class SwitchedCallback(
    val state: androidx.compose.runtime.MutableState<Any?>,
    val toast: androidx.compose.runtime.MutableState<Any?>,
    val branch: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Branches 0 and 1 switch the screen and store p1 as non-null text. Other branches drop
        // the pending jump before storing the chosen period.
        when (branch) {
            0 -> { state.value = "trends"; toast.value = p1 as String }
            1 -> { state.value = "home"; toast.value = p1 as String }
            else -> { @Suppress("UNCHECKED_CAST") val stack = state.value as JumpState; state.value = stack.withoutPending(); toast.value = p1 as Period2 }
        }
    }
}
