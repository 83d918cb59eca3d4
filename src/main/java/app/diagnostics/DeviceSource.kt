package app.diagnostics

/**
 * Result of a guarded Health Connect read: a value, or nothing (failure or missing permission).
 */
sealed class DeviceSource<out T>

data class SourceValue<out T>(val value: T) : DeviceSource<T>()

object EmptyResult : DeviceSource<Nothing>()

// A read skipped because its permission is missing reads as no data.
typealias PermissionMissing = EmptyResult
