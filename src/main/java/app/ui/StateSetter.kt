/*
 * Writes the value passed by a Compose callback into one shared MutableState, with the cast per
 * slot fixing the stored type; a value of another type throws ClassCastException. Slot 5 stores
 * only the focus flag. Slot 13 looks up a TrendPeriod by label and leaves the state untouched when
 * none matches. Any slot above 14 keeps only the digits, so "1-2 3" becomes "123".
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import chart.DayChartData
import app.reading.HistoryRange as HistoryFilter
import calendar.pager.Period2 as PeriodOption
import app.trends.TrendPeriod

/** Stores the passed value into [state]; [slot] tells the value's type. The last slot keeps at most six digits of the text. */
class StateSetter(val state: MutableState<Any?>, val slot: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) { when (slot) {
        0 -> state.value = value as String
        1 -> state.value = value as Dp
        2 -> state.value = value as String
        3 -> state.value = value as String
        4 -> state.value = value as String
        5 -> state.value = (value as androidx.compose.ui.focus.FocusState).isFocused
        6 -> state.value = value as PeriodOption
        7 -> state.value = value as HistoryFilter
        8 -> state.value = value as DayChartData
        9 -> state.value = value as PeriodOption
        10 -> state.value = value as PeriodOption
        11 -> state.value = value as String
        12 -> state.value = value as PeriodOption
        13 -> {
            val label = value as String
            val period = TrendPeriod.entries.firstOrNull { it.label == label }
            if (period != null) state.value = period
        }
        14 -> state.value = value as Boolean
        else -> state.value = (value as String).filter { it.isDigit() }.take(6)
    } }
}
