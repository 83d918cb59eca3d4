/*
 * Serializable package entry with label and availability, encoded by
 * StoredSourceCandidateSerializer.
 */
package app.data.history

import kotlinx.serialization.Serializable

@Serializable(with = StoredSourceCandidateSerializer::class)
data class StoredSourceCandidate(
    val packageName: String,
    val label: String,
    val isAvailable: Boolean,
)
