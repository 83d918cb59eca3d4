/*
 * Handles a picked date by pushing a jump from the current mode and date to the day view onto the
 * jump history. It then switches the mode to DAY and launches ScrollResetTask on the list state.
 */
package app.browse

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import calendar.pager.JumpState
import calendar.pager.PeriodKey
import calendar.pager.PeriodMode
import calendar.pager.RangeWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate

class DateSelectHandler(
    val repository: RangeWindow,
    val coroutineScope: CoroutineScope,
    val modeState: MutableState<PeriodMode>,
    val resultState: MutableState<JumpState>,
    val scrollState: LazyListState,
) : (LocalDate) -> Unit {

    // Switches to the day view of the picked date and remembers where it came from.
    override fun invoke(date: LocalDate) {
        // The origin key is read before modeState is set to DAY, so it records the mode the user
        // was in.
        val from = PeriodKey(modeState.value, repository.currentDate)
        resultState.value = resultState.value.push(from, PeriodKey(PeriodMode.DAY, date))
        modeState.value = PeriodMode.DAY
        coroutineScope.launch(block = ScrollResetTask(scrollState))
    }
}
