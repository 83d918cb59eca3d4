/*
 * Runs drag detection on the chart's pointer input and updates the selection from the drag start
 * and each movement, over the given window and samples.
 */
package app.health.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.sleep.ui.DragSelection
import chart.HeartRateSample
import chart.MarginSpec

// Moves the selection while dragging across the chart.
class ChartInitCoroutine(
    val window: MarginSpec,
    val samples: List<HeartRateSample>,
    val selection: MutableIntState,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // Both handlers share scope, window, samples and selection, and ResultContent gets mode 1
        // here against 0 for taps.
        scope.detectDragGestures(
            onDragStart = ResultContent(scope, window, samples, selection, 1),
            onDrag = DragSelection(scope, window, samples, selection),
        )
    }
}
