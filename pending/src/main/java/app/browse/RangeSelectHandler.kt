/*
 * Callback that casts its two untyped arguments according to mode, passes a range or a day
 * selection to the view model, and then sets the shared nullable flag: null after mode 0, false
 * after any other mode.
 */
package app.browse

import app.sync.HealthViewModel
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import java.time.LocalDateTime

class RangeSelectHandler(val viewModel: HealthViewModel, val state: MutableState<Boolean?>, val mode: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                val start = p1 as LocalDateTime
                val end = p2 as LocalDateTime
                viewModel.selectRange(start, end)
                state.value = null
            }
            1 -> {
                val date = p1 as LocalDate
                // Mode 1 needs a LocalDate and a Float; arguments of any other type throw
                // ClassCastException at these casts.
                val span = p2 as Float
                viewModel.selectDay(date, span)
                state.value = false
            }
            else -> {
                val start = p1 as LocalDateTime
                val end = p2 as LocalDateTime
                viewModel.selectRange(start, end)
                state.value = false
            }
        }
    }
}
