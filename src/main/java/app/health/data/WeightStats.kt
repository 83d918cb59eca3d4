/*
 * Holds weight summary figures, mostly nullable, together with per-entry delta values keyed by
 * string.
 */
package app.health.data

import java.time.LocalDate

data class WeightStats(
  val currentKg: Float?,
  val currentOn: LocalDate?,
  val deltaVsPreviousDisplay: Float?,
  val previousOn: LocalDate?,
  val sevenDayAvgDisplay: Float?,
  val thirtyDayChangeDisplay: Float?,
  val rangeLowDisplay: Float?,
  val rangeHighDisplay: Float?,
  val perEntryDeltaDisplay: Map<String, Float?>,
)
