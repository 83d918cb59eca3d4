package app.health.data

import java.time.Instant

/** Chooses the app whose activity totals the day shows, from the origins of the day's records. */
internal object HealthOrigins {
    fun normalize(origin: String): String = PermissionUtils.toCanonicalOrigin(origin)

    fun normalizeAll(origins: Collection<String>): Set<String> = PermissionUtils.toCanonicalOrigins(origins)

    // How many metrics each origin wrote.
    fun countByOrigin(perMetric: List<Set<String>>): Map<String, Int> = PermissionUtils.mergeSetsToMap(perMetric)

    // The raw origins that normalize to the primary one.
    fun relatedOrigins(primary: String, origins: Collection<String>): Set<String> =
        PermissionUtils.filterByCanonicalOrigin(primary, origins)

    /**
     * The primary source is the origin that wrote the most metrics; ties go to an origin that also
     * wrote heart rate, then to the one whose sleep ended last. This app's own package never
     * counts as a source. Candidates are listed in that order.
     */
    fun resolve(
        counts: Map<String, Int>,
        heartRateOrigins: Set<String>,
        latestSleepByOrigin: Map<String, Instant>,
        packageName: String,
        appLabel: (String) -> String?,
    ): ResolvedSource {
        val ranked = counts.keys
            .filter { it != packageName }
            .sortedWith(
                compareByDescending<String> { counts[it] ?: 0 }
                    .thenByDescending { it in heartRateOrigins }
                    .thenByDescending { latestSleepByOrigin[it] ?: Instant.MIN }
            )
        val primary = ranked.firstOrNull()
        return ResolvedSource(
            packageName = primary,
            label = primary?.let { appLabel(it) ?: it },
            candidates = ranked.map { SourceCandidate(it, appLabel(it) ?: it, true) },
            overrideFellBack = false,
        )
    }
}
