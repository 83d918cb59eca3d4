/*
 * Pairs a single calendar date with its DayState value.
 */
package app.data.history

import java.time.LocalDate

data class YearCell(
  val date: LocalDate,
  val state: DayState,
)
