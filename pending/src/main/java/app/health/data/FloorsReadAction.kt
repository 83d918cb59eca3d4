package app.health.data

import java.time.LocalDate

/** Reads the "floors" metric for one date from the given source. */
class FloorsReadAction(
  private val date: LocalDate,
  private val repository: HealthConnectRepository,
) {
  /**
   * Uses zero history days with the profile fallback off. The fetch is bound to this action's
   * date, not to the caller's.
   */
  suspend operator fun invoke(source: DeviceSource, sourceName: String): MetricResult<Int?> =
    repository.refineValue(
      metricId = "floors",
      source = source,
      sourceName = sourceName,
      historyDays = 0,
      applyProfileFallback = false,
      fetch = SetFetchCoroutine(repository, date),
    )
}
