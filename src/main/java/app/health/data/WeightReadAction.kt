/*
 * Reads weight records over an instant range as paged results. It returns null without querying
 * when weight is not among the granted types.
 */
package app.health.data

import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

class WeightReadAction(
  private val rangeStart: Instant?,
  private val rangeEnd: Instant?,
  private val granted: Set<DataType>,
  private val repository: HealthConnectRepository,
) {
  suspend operator fun invoke(): PagedRecords<WeightRecord>? {
    if (!HistoryRangeReader.isReadGranted(granted, DataType.WEIGHT)) return null
    // Once access is granted, both range bounds must be non-null, because !! throws on null.
    return repository.readRecordsPaged(
      WeightRecord::class,
      TimeRangeFilter.between(rangeStart!!, rangeEnd!!),
      emptySet(),
    )
  }
}
