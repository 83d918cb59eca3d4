/*
 * Holds day counts, a longest streak, and nullable best-steps, best-date and daily-average
 * figures.
 */
package app.data.history

import java.time.LocalDate

data class YearSummary(
  val daysRecorded: Int,
  val daysMet: Int,
  val bestSteps: Int?,
  val bestDate: LocalDate?,
  val longestStreak: Int,
  val dailyAvg: Int?,
)
