package app.browse

import androidx.compose.runtime.saveable.Saver
import chart.DayChartData

/**
 * Keeps the picked rest period (or none) across recreation: its four numbers as a list; with
 * nothing picked nothing is saved and the state starts empty again.
 */
internal val restPeriodSaver: Saver<DayChartData?, Any> = Saver(
    save = { period -> period?.let { listOf(it.start, it.end, it.bpm, it.minutes) } },
    restore = { saved ->
        val values = saved as List<*>
        DayChartData(values[0] as Int, values[1] as Int, values[2] as Int, values[3] as Int)
    },
)
