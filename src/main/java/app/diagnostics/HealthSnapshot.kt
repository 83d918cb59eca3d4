package app.diagnostics

/**
 * Provider availability and read-permission state.
 *
 * - [availability] is the provider's availability status as text.
 * - [providerVersion] is the provider's version, when known.
 * - [grantedReads] are the read permissions that have been granted.
 * - [expectedReads] is the number of read permissions expected.
 * - [apiLevel] is the Android API level.
 */
data class HealthSnapshot(
    val availability: String,
    val providerVersion: String?,
    val grantedReads: Set<String>?,
    val expectedReads: Int,
    val apiLevel: Int,
) {
    /**
     * A null grantedReads prints "null", while an empty set prints "[]". DataSourceSnapshot uses
     * the same "Snapshot(" prefix.
     */
    override fun toString(): String =
        "Snapshot(availability=$availability, providerVersion=$providerVersion, grantedReads=$grantedReads, " +
            "expectedReads=$expectedReads, apiLevel=$apiLevel)"
}
