/*
 * Reads the day's active calories through readSafely under the key activeCalories. When a known
 * permission set lacks the ActiveCaloriesBurnedRecord read permission, it returns
 * PermissionMissing without reading.
 */
package app.health.data

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import app.diagnostics.DeviceSource
import app.diagnostics.PermissionMissing
import java.time.LocalDate

class ActiveCaloriesLoader(
    private val repository: HealthRepository,
    private val permissions: Set<String>?,
    private val date: LocalDate,
) {
    suspend fun load(): DeviceSource<Any> {
        val read = HealthPermission.Companion.getReadPermission(ActiveCaloriesBurnedRecord::class)
        // A null set counts as unknown, so the read goes ahead.
        if (permissions != null && read !in permissions) return PermissionMissing
        return repository.readSafely("activeCalories", DayReadTask(repository, date))
    }
}
