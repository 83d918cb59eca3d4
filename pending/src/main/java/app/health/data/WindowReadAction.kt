/*
 * Reads one day through repository.runOnIo, passing the shared source, permission and filter
 * settings.
 */
package app.health.data

import java.time.LocalDate

class WindowReadAction(
  private val ending: LocalDate,
  private val days: Int,
  private val preferredSourceName: String?,
  private val granted: Set<DataType>,
  private val activityFilter: Set<String>?,
  private val unfilteredSteps: Int,
  private val repository: HealthConnectRepository,
) {
  /**
   * The date read is the one `days` before `ending`: ending the 10th with days 7 reads the 3rd,
   * and days 0 reads `ending` itself.
   */
  suspend operator fun invoke() =
    repository.runOnIo(
      ending.minusDays(days.toLong()),
      preferredSourceName,
      granted,
      activityFilter,
      unfilteredSteps,
    )
}
