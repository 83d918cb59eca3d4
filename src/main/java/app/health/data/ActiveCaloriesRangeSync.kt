/*
 * Reads active calories burned between the two date-times, totalled per day through the
 * repository. It does so only when the permission set holds read access for that record type.
 */
package app.health.data

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import java.time.LocalDate
import java.time.LocalDateTime

class ActiveCaloriesRangeSync(
    val repository: HealthRepository,
    val rangeStart: LocalDateTime?,
    val rangeEnd: LocalDateTime?,
    val permissions: Set<String>,
) {

    suspend fun sync(): Map<LocalDate, AggregationResult>? {
        val readPermission = HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class)
        // Missing read access returns null instead of throwing.
        if (!(readPermission in permissions)) return null
        val of =
            setOf(
                ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL,
            )
        // Both range bounds must be set by this point, or the non-null assertions throw
        // NullPointerException.
        return repository.readAggregatedByDay(
            "rangeActiveCal", of, rangeStart!!, rangeEnd!!, null
        )
    }
}
