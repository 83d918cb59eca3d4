package bloodpressure

import androidx.compose.runtime.saveable.Saver
import app.health.data.RecordFieldMapper
import app.sleep.ui.formatPeriodEntry
import calendar.pager.JumpState

/**
 * Keeps the blood-pressure screen's drill-down history and pending jump across recreation as
 * strings: the nonce, the pending spot ("" for none), then the history, each spot as
 * "PERIOD|epochDay".
 */
val PeriodNavigationSaver: Saver<JumpState, Any> = Saver(
    save = { state ->
        listOf(state.nonce.toString(), state.pending?.let(::formatPeriodEntry).orEmpty()) +
            state.stack.map(::formatPeriodEntry)
    },
    restore = { saved -> RecordFieldMapper(27)(saved) as JumpState? },
)
