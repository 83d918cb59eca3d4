/*
 * Wraps the repository's heart-rate summary read for a fixed date as an invokable action.
 */
package app.health.data

import health.HeartRateStats
import java.time.LocalDate

/** Reads one day's heart-rate summary. */
class DayReadAction(private val date: LocalDate, private val repository: HealthConnectRepository) {
  suspend operator fun invoke(): Sourced<HeartRateStats> = repository.readHeartRateSummary(date)
}
