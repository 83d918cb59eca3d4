/*
 * Collects the repository's four permission checks into one PermSnapshot for callers.
 */
package app.sync

class RefreshPermissionsJob(private val viewModel: HealthViewModel) {
    suspend operator fun invoke() = PermSnapshot(viewModel.repository.hasAllPermissions(), viewModel.repository.countGrantedReadPermissions(), viewModel.repository.grantedReadPermissions(), viewModel.repository.hasHistoryPermission())
}
