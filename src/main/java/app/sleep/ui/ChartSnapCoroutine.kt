/*
 * Runs tap detection on this pointer scope, sending each tap to the kind-0 chart action with the
 * scope supplying density; it suspends while gestures are detected.
 */
package app.sleep.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.health.data.WeightChart

// Selects the weigh-in nearest to a tap.
@Suppress("UNCHECKED_CAST")
suspend fun PointerInputScope.chartSnapCoroutine(chart: WeightChart, plotBounds: FloatArray, selectedIndex: MutableState<Int?>) {
    val snapAction = ChartActionLambda(chart, plotBounds, this, selectedIndex, 0)
    detectTapGestures(onTap = snapAction as (Offset) -> Unit)
}
