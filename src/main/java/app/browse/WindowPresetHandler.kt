/*
 * Applies a chosen preset key to the chart window. It stores the key, then sets start and end
 * seconds either from the night or workout range or from a fixed-length span centered on the
 * current center. Last, it clamps the center into the new window.
 */
package app.browse

import chart.MarginSpec
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class WindowPresetHandler(val nightRange: MarginSpec?, val workoutRange: MarginSpec?, val centerState: MutableIntState, val keyState: MutableState<String>, val startState: MutableIntState, val endState: MutableIntState) : (String) -> Unit {
    override fun invoke(key: String) {
        keyState.value = key
        if (key == "Night") {
            val night = nightRange
            // A null range leaves start, end and center unchanged, although the key has already
            // been updated.
            if (night != null) {
                val rangeStart = night.start
                startState.intValue = rangeStart
                val rangeEnd = night.end
                endState.intValue = rangeEnd
                centerState.intValue = centerState.intValue.coerceIn(rangeStart, rangeEnd)
            }
        } else if (key == "Workout") {
            val workout = workoutRange
            if (workout != null) {
                val rangeStart = workout.start
                startState.intValue = rangeStart
                val rangeEnd = workout.end
                endState.intValue = rangeEnd
                centerState.intValue = centerState.intValue.coerceIn(rangeStart, rangeEnd)
            }
        } else {
            // Place a window of the preset length around the current center, kept within one day
            val centerSeconds = centerState.intValue
            // getValue throws for any key that is not in timeSpans.
            val span = timeSpans.getValue(key)
            var newStart = centerSeconds - span / 2
            var newEnd = span + newStart
            val length = newEnd - newStart
            // Example: a center of 1800 with a 7200 span gives -1800..5400, which shifts to
            // 0..7200; a center of 85000 gives 81400..88600, which shifts to 79200..86400.
            if (newStart < 0) {
                newStart = 0
                newEnd = length
            }
            if (newEnd > 86400) {
                newStart = 86400 - length
                newEnd = 86400
            }
            startState.intValue = newStart
            endState.intValue = newEnd
            centerState.intValue = centerState.intValue.coerceIn(newStart, newEnd)
        }
    }
}
