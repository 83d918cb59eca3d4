package app.health.data

/**
 * Outcome of resolving a data source.
 * [packageName] + [label] are the resolved source, or null when none was resolved; [candidates]
 * are the possible sources.
 */
data class ResolvedSource(
    val packageName: String?,
    val label: String?,
    val candidates: List<SourceCandidate>,
    /** Whether resolution fell back from a saved override. */
    val overrideFellBack: Boolean,
)
