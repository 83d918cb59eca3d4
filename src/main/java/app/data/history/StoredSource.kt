/*
 * Serializable holder of an optional package name and label, candidates, and a flag.
 */
package app.data.history

import kotlinx.serialization.Serializable

@Serializable
data class StoredSource(
    val packageName: String?,
    val label: String?,
    val candidates: List<StoredSourceCandidate>,
    val overrideFellBack: Boolean,
)
