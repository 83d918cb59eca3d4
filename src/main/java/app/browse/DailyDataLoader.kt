package app.browse

import androidx.compose.runtime.ProduceStateScope
import calendar.pager.Period2
import calendar.pager.RangeWindow
import java.time.LocalDate

/**
 * Loads the data for a single day and updates the produced state accordingly.
 *
 * Steps:
 * 1. Check if the current period is not equal to `Period2.DAY`.
 * 2. If the period is not `DAY`, set the state to `null` and return.
 * 3. If the period is `DAY`, fetch the data for the date of the range.
 * 4. Update the state with the date paired with the fetched data.
 *
 * @param period The current period for which data is being loaded.
 * @param summary The range whose date is loaded.
 * @param fetchFunction The function that loads the data for a date.
 */
class DailyDataLoader(
    private val period: Period2,
    private val summary: RangeWindow,
    private val fetchFunction: suspend (LocalDate) -> Any?,
) : suspend (ProduceStateScope<Pair<LocalDate, Any?>?>) -> Unit {
    override suspend fun invoke(stateHolder: ProduceStateScope<Pair<LocalDate, Any?>?>) {
        // Any other period clears the state, so a pair from an earlier day does not remain.
        if (period != Period2.DAY) {
            // Not a single day: reset the state and return
            stateHolder.value = null
            return
        } else {
            // Fetch the data for the range's date
            val toLocalDate = summary.date
            // Suspends until the fetch finishes; if it throws, the state keeps its previous value.
            val invoke = fetchFunction.invoke(toLocalDate)
            // Update the state with the date and the fetched data
            stateHolder.value = Pair(toLocalDate, invoke)
        }
    }
}
