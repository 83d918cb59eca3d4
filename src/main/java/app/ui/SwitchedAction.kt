/*
 * A no-argument action that, by branch, moves values between two shared states or pops a jump
 * stack.
 */
package app.ui

import calendar.pager.JumpState

class SwitchedAction(
    val state: androidx.compose.runtime.MutableState<Any?>,
    val toast: androidx.compose.runtime.MutableState<Any?>,
    val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                // Branch 0 switches to "heart" from "closeup"; otherwise it copies toast into
                // state.
                @Suppress("UNCHECKED_CAST")
                val current = state.value as String?
                state.value = if (current == "closeup") "heart" else toast.value as String?
            }
            1, 2, 3, 4, 5, 6 -> toast.value = state.value as String?
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val stack = state.value as JumpState
                // An empty pop leaves both states untouched; otherwise the popped entry's pending
                // period, if any, goes to toast and the entry becomes state.
                val popped = stack.pop()
                if (popped != null) {
                    popped.pending?.let { toast.value = it.period }
                    state.value = popped
                }
            }
            // Branch 8 and every unlisted branch reset state to false and clear toast.
            8 -> { state.value = false; toast.value = null }
            9, 10, 11, 12 -> {
                @Suppress("UNCHECKED_CAST")
                val stack = state.value as JumpState
                val popped = stack.pop()
                if (popped != null) {
                    popped.pending?.let { toast.value = it.period }
                    state.value = popped
                }
            }
            else -> { state.value = false; toast.value = null }
        }
    }
}
