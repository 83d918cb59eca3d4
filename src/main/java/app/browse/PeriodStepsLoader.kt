/*
 * Publishes the range window's start date paired with the loader's result for that date, but only
 * in day mode. For any other period it publishes null without calling the loader.
 */
package app.browse

import androidx.compose.runtime.ProduceStateScope
import calendar.pager.RangeWindow
import java.time.LocalDate

internal class PeriodStepsLoader(private val period: calendar.pager.Period2, private val summary: RangeWindow, private val loader: suspend (LocalDate) -> Any?) {
    suspend operator fun invoke(holder: ProduceStateScope<Any?>) {
        if (period != calendar.pager.Period2.DAY) {
            holder.value = null; return
        }

        val date = summary.start
        holder.value = Pair(
            date,
            loader(date),
        )
    }
}
