package app.health.data

import java.time.LocalDate

/** Re-reads one day under the given activity filter. */
class ActivityFilterAction(private val date: LocalDate, private val repository: HealthConnectRepository) {
  /**
   * A null filter is forwarded to readHourlySteps unchanged.
   */
  suspend operator fun invoke(filter: Set<String>?) =
    repository.readHourlySteps(date, filter)
}
