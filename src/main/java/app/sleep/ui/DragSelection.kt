/*
 * Handles drags on the heart-rate timeline. Each drag event passes the pointer's x, the chart
 * margins and the samples to seekToNearestSample, along with the shared selection state.
 */
package app.sleep.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.health.ui2.seekToNearestSample
import chart.HeartRateSample
import chart.MarginSpec

/** Moves the timeline cursor to the sample nearest the pointer while dragging. */
class DragSelection(
    val scope: PointerInputScope,
    val window: MarginSpec,
    val samples: List<HeartRateSample>,
    val selection: MutableIntState,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Only the absolute position is used, and dragAmount is ignored. The cursor therefore
        // follows the finger instead of summing deltas.
        scope.seekToNearestSample(change.position.x, window, samples, selection)
    }
}
