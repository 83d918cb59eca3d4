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
     * The primary source is [packageName], the step source picked in Settings, when it wrote any
     * of the day's activity; otherwise (Automatic, an empty name, or a picked app without data that
     * day, which marks the result as fallen back) the origin that wrote the most metrics; ties go
     * to an origin that also wrote heart rate, then to the one whose sleep ended last. The choice
     * is PermissionUtils.selectOrigin's over the origins in that order.
     */
    fun resolve(
        counts: Map<String, Int>,
        heartRateOrigins: Set<String>,
        latestSleepByOrigin: Map<String, Instant>,
        packageName: String,
        appLabel: (String) -> String?,
    ): ResolvedSource {
        val ranked = counts.keys
            .sortedWith(
                compareByDescending<String> { counts[it] ?: 0 }
                    .thenByDescending { it in heartRateOrigins }
                    .thenByDescending { latestSleepByOrigin[it] ?: Instant.MIN }
            )
        return PermissionUtils.selectOrigin(
            ranked.associateWithTo(LinkedHashMap()) { counts[it] },
            emptySet(),
            emptyMap(),
            packageName.takeIf { it.isNotEmpty() },
        ) { appLabel(it) ?: it }
    }
}
