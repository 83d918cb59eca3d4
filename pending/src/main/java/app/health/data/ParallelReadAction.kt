/*
 * Reads the four days ending at the given date concurrently, starting one async repository.runOnIo
 * call per day in the caller's scope with the same source, permission and filter settings. It then
 * waits for all of them together.
 */
package app.health.data

import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ParallelReadAction(
  private val date: LocalDate,
  private val preferredSourceName: String?,
  private val granted: Set<DataType>,
  private val activityFilter: Set<String>?,
  private val unfilteredSteps: Int,
  private val repository: HealthConnectRepository,
) {
  suspend operator fun invoke(scope: CoroutineScope): List<DayReadResult> =
    buildList {
        // Counting 3 down to 0 puts the results oldest first: for the 10th it reads the 7th, 8th,
        // 9th and 10th, and awaitAll keeps that list order.
        for (offset in 3 downTo 0) {
          val targetDate = date.minusDays(offset.toLong())
          add(
            scope.async {
              repository.runOnIo(
                targetDate,
                preferredSourceName,
                granted,
                activityFilter,
                unfilteredSteps,
              )
            }
          )
        }
      }
      .awaitAll()
}
