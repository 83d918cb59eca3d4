package bloodpressure

import androidx.compose.runtime.saveable.Saver
import calendar.pager.JumpState
import calendar.pager.PagerSpot
import calendar.pager.Period2
import java.time.LocalDate

/**
 * Keeps the blood-pressure screen's drill-down history and pending jump across recreation: each
 * spot as its period's ordinal and epoch day (a missing pending spot as -1), then the nonce.
 */
val PeriodNavigationSaver: Saver<JumpState, Any> = Saver(
    save = { state ->
        val spots = state.stack + listOfNotNull(state.pending)
        listOf(state.stack.size, if (state.pending != null) 1 else 0, state.nonce) +
            spots.flatMap { listOf(it.period.ordinal, it.date.toEpochDay().toInt()) }
    },
    restore = { saved ->
        val values = (saved as List<*>).map { it as Int }
        val spots = values.drop(3).chunked(2).map { PagerSpot(Period2.entries[it[0]], LocalDate.ofEpochDay(it[1].toLong())) }
        JumpState(spots.take(values[0]), if (values[1] == 1) spots.last() else null, values[2])
    },
)
