package app.health.data

/** Result of reading one day, with per-type outcomes, source, read failures and weight window. */
data class DayReadResult(
  val data: DailyData,
  val outcomes: Map<DataType, DataTypeOutcome>,
  val source: SourceChoice,
  val unfilteredSteps: Int?,
  val activityFilter: Set<String>?,
  val readFailures: Set<DataType>,
  val weightWindow: WeightWindowResult?,
)
