/*
 * Reads hydration records over an instant range as paged results. It returns null without querying
 * when hydration is not among the granted types.
 */
package app.health.data

import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

class HydrationReadAction(
  private val rangeStart: Instant?,
  private val rangeEnd: Instant?,
  private val granted: Set<DataType>,
  private val repository: HealthConnectRepository,
) {
  suspend operator fun invoke(): PagedRecords<HydrationRecord>? {
    if (!HistoryRangeReader.isReadGranted(granted, DataType.HYDRATION)) return null
    // Once access is granted, both range bounds must be non-null, because !! throws on null.
    return repository.readRecordsPaged(
      HydrationRecord::class,
      TimeRangeFilter.between(rangeStart!!, rangeEnd!!),
      emptySet(),
    )
  }
}
