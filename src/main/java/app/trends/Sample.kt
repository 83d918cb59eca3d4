package app.trends

import java.time.LocalDate

/**
 * One dated reading of a metric's value.
 */
data class Sample(
	@JvmField val date: LocalDate,
	val value: Float,
)
