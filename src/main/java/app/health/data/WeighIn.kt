package app.health.data

import java.time.LocalDate

/** One weight reading in kg for a calendar day. */
internal data class WeighIn(val date: LocalDate, val kg: Float)
