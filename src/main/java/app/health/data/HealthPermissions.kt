package app.health.data

import app.diagnostics.DeviceSource
import app.diagnostics.GrantedSource

/**
 * Health Connect read-permission helpers.
 *
 * [allReadTypes] is the set of data types checked by [hasAllReads].
 * [nonBloodPressureCategories] holds every category except blood pressure.
 */
object HealthPermissions {

    /**
     * Keeps enum declaration order, minus blood pressure.
     */
    val nonBloodPressureCategories = HealthDataCategory.entries.filter { it != HealthDataCategory.BLOOD_PRESSURE }

    /**
     * hasAllReads needs the read permission of every one of these nine types.
     */
    val allReadTypes = setOf(
        DataType.STEPS, DataType.DISTANCE, DataType.CALORIES, DataType.FLOORS,
        DataType.SLEEP, DataType.HRV, DataType.RESTING_HR, DataType.BREATHING, DataType.HYDRATION
    )

    /**
     * Checks that at least one data type has a [GrantedSource] outcome
     * and its read permission granted.
     *
     * - Empty [outcomes] → false.
     *
     * @param outcomes   outcome per data type.
     * @param grantedReads granted read permissions.
     */
    fun anyReadGranted(
        outcomes: Map<DataType, DeviceSource<*>>,
        grantedReads: Set<String>,
    ): Boolean {
        if (outcomes.isEmpty()) return false
        // A GrantedSource outcome counts only if that type's read permission is also in
        // grantedReads.
        return outcomes.any { (type, outcome) -> outcome is GrantedSource && type.readPermission in grantedReads }
    }

    /**
     * toSet collapses duplicates when primary and secondary types share a permission.
     */
    @JvmStatic fun allReadTypes(category: HealthDataCategory): Set<String> =
        listOf(category.primary, *category.secondary.toTypedArray()).map { it.readPermission }.toSet()

    /**
     * An empty grantedReads gives false, since this set is never empty.
     */
    fun hasAllReads(grantedReads: Set<String>): Boolean =
        allReadTypes.all { it.readPermission in grantedReads }
}
