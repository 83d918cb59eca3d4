/*
 * Reads the day's heart-rate summary through DailySummaryReader.readIfPermitted, using a
 * DayReadAction reference as the reader.
 */
package app.health.data

import java.time.LocalDate

class HeartRateReadAction(
  private val date: LocalDate,
  private val repository: HealthConnectRepository,
  private val granted: Set<DataType>,
) {
  suspend operator fun invoke() =
    DailySummaryReader.readIfPermitted(
      repository,
      granted,
      DataType.HEART_RATE,
      "heartRate",
      DayReadAction(date, repository)::invoke,
    )
}
