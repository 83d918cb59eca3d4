package app.health.data

import app.diagnostics.DeviceSource
import health.DailyData

/** Result of reading one day, with per-type outcomes, source, read failures and weight window. */
data class DayReadResult(
  val data: DailyData,
  val outcomes: Map<DataType, DeviceSource<*>>,
  val source: ResolvedSource,
  val unfilteredSteps: Int?,
  val activityFilter: Set<String>?,
  val readFailures: Set<String>,
  val weightWindow: WeightWindowResult?,
)

// Outcome of one metric's read in the day read.
typealias DataTypeOutcome = DeviceSource<*>

// The data source chosen for the day's activity totals.
typealias SourceChoice = ResolvedSource
