package app.sync

import app.ui.common.ComposeUtilBase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Runs a permission-driven sync on the IO dispatcher: a full sync when [force]
 * is set, otherwise one limited to the currently granted reads.
 */
class PermissionSyncJob(
    val force: Boolean,
    val vm: HealthViewModel,
    val perms: Permissions,
) {
    suspend fun run(syncScope: CoroutineScope) {
        try {
            if (force) {
                val syncer = vm.syncer
                withContext(Dispatchers.IO) { syncer.syncAll(perms) }
            } else {
                // When the queried day has no data, every type is requested regardless of grants.
                val silent = !ComposeUtilBase.hasAnyData(perms.queryDay())
                val grantedSet = perms.grantedReads.toSet()
                val syncer = vm.syncer
                // Checked per type: once syncScope is cancelled, no further types are requested.
                val isRequested = { type: String? -> syncScope.isActive && (silent || type in grantedSet) }
                withContext(Dispatchers.IO) { syncer.syncGranted(isRequested, perms) }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates; other failures are ignored.
            throw e
        } catch (_: Exception) {
            // best-effort
        }
    }
}
