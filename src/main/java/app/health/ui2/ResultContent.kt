package app.health.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import chart.HeartRateSample
import chart.MarginSpec

/**
 * Moves the timeline cursor to the sample nearest a tap (mode 0) or a drag start (mode 1); both
 * modes do the same.
 */
class ResultContent(
    val scope: PointerInputScope,
    val window: MarginSpec,
    val samples: List<HeartRateSample>,
    val selection: MutableIntState,
    val mode: Int,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        scope.seekToNearestSample(offset.x, window, samples, selection)
    }
}
