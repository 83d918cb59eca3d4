package app.health.data

import app.diagnostics.ClientWrapper
import app.diagnostics.DeviceSource

/**
 * PermissionSetLoader — resolves the permission set for [dailySeries] from the state held by
 * [history] and passes it to [readFn].
 */
class PermissionSetLoader(
    private val readFn: suspend (Set<String>) -> Any,
    private val dailySeries: String?,
    private val history: DeviceSource,
) {
    suspend fun load(): Any {
        // Throws if dailySeries is null, or if history is not a ClientWrapper whose data is a
        // PermissionState.
        val metricTypes = PermissionSets.resolve(
            dailySeries!!,
            ((history as ClientWrapper).data as PermissionState).granted
        )
        return readFn(metricTypes)
    }
}
