package app.health.data

import java.time.LocalDate

/** X-axis label: a date and its horizontal position as a fraction of the width. */
data class XLabel(val date: LocalDate, val xFrac: Float)
