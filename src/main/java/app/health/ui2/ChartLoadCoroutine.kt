/*
 * Runs tap detection on the chart's pointer input and passes each tap to a ResultContent that
 * updates the selection from the window and samples.
 */
package app.health.ui2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import chart.HeartRateSample
import chart.MarginSpec

// Selects the sample under a tap.
class ChartLoadCoroutine(
    val window: MarginSpec,
    val samples: List<HeartRateSample>,
    val selection: MutableIntState,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // With no double-tap handler given, onTap fires without waiting for a second tap.
        scope.detectTapGestures(onTap = ResultContent(scope, window, samples, selection, 0))
    }
}
