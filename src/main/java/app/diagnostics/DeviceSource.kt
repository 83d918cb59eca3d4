package app.diagnostics

/**
 * Result of a guarded Health Connect read: a value, or nothing (failure or missing permission).
 */
sealed class DeviceSource<out T>

data class SourceValue<out T>(val value: T) : DeviceSource<T>()

object EmptyResult : DeviceSource<Nothing>()

// A read skipped because its permission is missing reads as no data.
typealias PermissionMissing = EmptyResult

// What HealthPermissions.anyReadGranted looks for: a type whose read permission is granted and
// whose read still gave nothing, i.e. a read that failed (the day then is not stored, and the
// backfill stops to try again later).
typealias GrantedSource = EmptyResult
