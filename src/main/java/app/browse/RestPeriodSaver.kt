package app.browse

import androidx.compose.runtime.saveable.Saver
import app.health.data.RecordFieldMapper
import chart.DayChartData

/**
 * Keeps the picked rest period (or none) across recreation: its four numbers as a list; with
 * nothing picked nothing is saved and the state starts empty again.
 */
internal val restPeriodSaver: Saver<DayChartData?, Any> = Saver(
    save = { period -> period?.let { listOf(it.start, it.end, it.bpm, it.minutes) } },
    restore = { saved -> RecordFieldMapper(26)(saved) as DayChartData? },
)
