/*
 * Producer for a produce-state scope: for any period other than DAY it publishes null, and for DAY
 * it loads data for the window's start date and publishes that date paired with the loaded result.
 */
package app.browse

import calendar.pager.RangeWindow
import calendar.pager.Period2 as ChartPeriod
import androidx.compose.runtime.ProduceStateScope
import java.time.LocalDate
import health.DailyData

class DayDataCollector(val period: ChartPeriod, val window: RangeWindow, val loader: suspend (LocalDate) -> Any?) : suspend (ProduceStateScope<Pair<LocalDate, DailyData?>?>) -> Unit {
    override suspend operator fun invoke(sink: ProduceStateScope<Pair<LocalDate, DailyData?>?>) {
        if (period != ChartPeriod.DAY) {
            sink.value = null
            return
        }
        val date = window.start
        val result = loader(date)
        // A non-null result that is not DailyData throws ClassCastException here.
        sink.value = Pair(date, result as DailyData?)
    }
}
