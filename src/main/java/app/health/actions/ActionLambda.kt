package app.health.actions

import app.sleep.ui.RequestTypeCallback

/** [RequestTypeCallback] as a `() -> Unit`: hands its kind's fixed value to [onAction] (25: the "closeup" route). */
class ActionLambda(private val onAction: Function1<*, *>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        RequestTypeCallback(onAction, kind).invoke()
    }
}
