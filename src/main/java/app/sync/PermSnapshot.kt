package app.sync

/** Snapshot of the current permission state. */
data class PermSnapshot(
    val hasPerms: Boolean,
    val granted: Int,
    val grantedReads: Set<String>,
    val historyGranted: Boolean,
)
