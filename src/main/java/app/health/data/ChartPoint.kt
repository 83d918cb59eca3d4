/*
 * Holds one dated weight value with its x and y positions as fractions.
 */
package app.health.data

import java.time.LocalDate

data class ChartPoint(
    val date: LocalDate,
    val kg: Float,
    val xFrac: Float,
    val yFrac: Float,
)
