/*
 * A weight in kilograms on a date, with an optional earlier reading for comparison.
 */
package health

import java.time.LocalDate

data class WeightReading(
    val kg: Float,
    val measuredOn: LocalDate,
    val previousKg: Float? = null,
    val previousOn: LocalDate? = null,
    val fromHistory: Boolean = false
)
