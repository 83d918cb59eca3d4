package app.data.history

import java.time.LocalDate

/** One contiguous run of days, from [start] to [end]. */

data class Segment(
        val start: LocalDate,
        val end: LocalDate,
)
