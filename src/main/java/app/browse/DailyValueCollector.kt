package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import app.hydration.PeriodType
import calendar.pager.RangeWindow
import java.time.LocalDate

/** Loads the value stored for the range's start date; stays null unless the period is a single day. */
@Composable
fun <T> collectDailyValue(
    period: PeriodType,
    range: RangeWindow,
    loader: suspend (LocalDate) -> T,
): State<Pair<LocalDate, T>?> =
    produceState<Pair<LocalDate, T>?>(null, period, range, loader) {
        // Any other period yields null without calling the loader. A change to the period, range
        // or loader restarts the load.
        value = if (period == PeriodType.DAY) {
            val date = range.start
            Pair(date, loader(date))
        } else {
            null
        }
    }
