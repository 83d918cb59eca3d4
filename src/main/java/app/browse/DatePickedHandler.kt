/*
 * Turns a picked calendar date into a pager jump: the shared JumpState is replaced by the result
 * of pushing from the window start to the picked date, both in the current period.
 */
package app.browse

import androidx.compose.runtime.MutableState
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2 as RangePeriod
import calendar.pager.RangeWindow
import java.time.LocalDate

class DatePickedHandler(
    val summary: RangeWindow,
    val rangeState: MutableState<JumpState>,
    val periodState: MutableState<RangePeriod>,
    val kind: Int,
) : (LocalDate) -> Unit {
    override fun invoke(picked: LocalDate) {
        val state = rangeState
        state.value = state.value.pushTo(
            PagerSpot(periodState.value, summary.start),
            PagerSpot(periodState.value, picked)
        )
    }
}
