package app.action

/**
 * Toggle lambdas selected by [kind]: kind 0 stores [flag] on a [PermissionState] and notifies its
 * change callback; kind 1 runs the wrapped action only when [flag] is set.
 */
internal class ToggleAction private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless target is a PermissionState.
                val state = target as PermissionState
                // The flag is stored before the callback runs, so onChange sees the new value; a
                // null callback is skipped.
                state.permissionSet = flag
                state.onChange?.invoke()
            }
            else -> if (flag) (target as () -> Unit)()
        }
    }

    companion object {
        fun forState(state: PermissionState, flag: Boolean): ToggleAction =
            ToggleAction(0, flag, state)

        fun forAction(flag: Boolean, action: () -> Unit): ToggleAction =
            ToggleAction(1, flag, action)
    }
}
