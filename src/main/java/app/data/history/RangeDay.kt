package app.data.history

import java.time.LocalDate

/**
 * Raw daily record produced by the range fetch.
 */
data class RangeDay(
  @JvmField val date: LocalDate,
  /** Step breakdown before filtering. */
  val unfiltered: Map<String, Long>,
  /** Metrics that were read for this day. */
  val metricsRead: Set<String>,
  val hrOrigins: Set<String>,
  val hrAvg: Double?,
  /** Origins the active-energy points came from. */
  val activeCalorieOrigins: Set<String> = emptySet(),
  val activeCaloriesKcal: Double? = null,
  val exercise: RangeExercise? = null,
  val sleep: RangeSleep? = null,
  val hrvMs: Int? = null,
  val restingHr: Int? = null,
  val breathingRate: Float? = null,
  val hydrationMl: Int? = null,
  val weightKg: Float? = null,
)
