/*
 * Tracks a pointer gesture until it ends, keeping the caller's refs pointed at the pointer being
 * followed. Each loop pass reads one pointer event at the Main pass and again at the Final pass.
 * It stops on a full lift, on consumption or when a pointer leaves the bounds, and it switches to
 * another pressed pointer if the followed one is gone.
 */
package app.flow3

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.isOutOfBounds
import kotlin.jvm.internal.Ref

/**
 * Follows the pressed pointer until every pointer is up, a change is consumed or leaves the bounds.
 * When the tracked pointer lifts, another pressed pointer takes its place.
 */
class SelectionLambda(
    private val currentRef: Ref.ObjectRef<PointerInputChange>,
    private val selectedRef: Ref.ObjectRef<PointerInputChange?>,
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        var finished = false
        while (!finished) {
            val snapshot = awaitPointerEvent(PointerEventPass.Main)
            if (snapshot.changes.all { it.changedToUpIgnoreConsumed() }) {
                finished = true
            }
            if (snapshot.changes.any { item ->
                    item.isConsumed || item.isOutOfBounds(size, extendedTouchPadding)
                }
            ) {
                finished = true
            }
            // Awaiting the Final pass returns the same event after other handlers have seen it, so
            // a consumption made by them during Main also ends tracking.
            val validation = awaitPointerEvent(PointerEventPass.Final)
            if (validation.changes.any { it.isConsumed }) {
                finished = true
            }

            // This runs even when the checks above have already ended the loop, so the refs still
            // receive the last event's change.
            if (snapshot.changes.firstOrNull { it.id == currentRef.element.id }?.pressed != true) {
                val replacement = snapshot.changes.firstOrNull { it.pressed }
                if (replacement != null) {
                    currentRef.element = replacement
                    selectedRef.element = replacement
                } else {
                    finished = true
                }
            } else {
                selectedRef.element =
                    snapshot.changes.firstOrNull { it.id == currentRef.element.id }
            }
        }
    }
}
