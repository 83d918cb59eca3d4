/*
 * Adapts StepsScreen's argument names and loosely typed callbacks to MonthSummaryCard by wrapping
 * them in typed lambdas.
 */
package app.sleep.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.data.history.MonthRow
import app.data.history.YearSummary
import java.time.LocalDate

/** [MonthSummaryCard] under the parameter names the step calendar (StepsScreen) uses. */
object MonthSummaryCardNames {
    /**
     * The result of onWriteHistory is dropped. The result of onShowMonths is cast to Boolean, so a
     * lambda that returns anything else makes the cast throw.
     */
    @Composable
    fun MonthSummaryCard(
        months: List<MonthRow>,
        yearS: YearSummary,
        goalText: String,
        historyEnabled: Boolean,
        onWriteHistory: () -> Any?,
        modifier: Modifier,
        onMonthSelected: ((LocalDate) -> Unit)?,
        onShowMonths: (Any?) -> Any?,
    ) = app.sleep.ui.MonthSummaryCard(
        months, yearS, goalText, historyEnabled, { onWriteHistory() }, modifier, onMonthSelected,
        { date -> onShowMonths(date) as Boolean },
    )
}
