/*
 * Serializable water intake record; autoExcluded falls back to false when absent from stored data.
 */
package app.data.history

import kotlinx.serialization.Serializable

@Serializable
data class StoredWaterEntry(
    val second: Int,
    val ml: Int,
    val originPkg: String?,
    val originLabel: String?,
    val excluded: Boolean,
    val autoExcluded: Boolean = false,
)
