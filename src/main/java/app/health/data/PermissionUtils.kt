package app.health.data

/** Static helpers for data source origins. */
internal object PermissionUtils {
    /**
     * Normalise an origin for display: the "android" origin and the Android Health Connect
     * packages collapse to the "device-native" label.
     */
    fun toCanonicalOrigin(origin: String): String =
        if (origin == "android" || origin.startsWith("com.android.healthconnect.")) "device-native" else origin

    /**
     * Filters first, then canonicalises, so several origins can collapse into one entry. For
     * example, "android" and "com.android.healthconnect.x" both become "device-native".
     */
    fun toCanonicalOrigins(origins: Collection<String>): Set<String> =
        filterUserOrigins(origins).map { toCanonicalOrigin(it) }.toSet()

    /**
     * Only the first character of the result is uppercased.
     */
    fun capitalize(s: String): String = s.trim().replaceFirstChar { it.uppercase() }

    /** Counts how many of the given sets contain each value. */
    fun mergeSetsToMap(sets: List<Set<String>>): Map<String, Int> {
        // Each input is a set, so a value counts at most once per set. For example, [{a,b},{a}]
        // gives {a=2, b=1}, and an empty list gives an empty map.
        val merged = mutableListOf<String>()
        for (set in sets) merged.addAll(set)
        return merged.groupingBy { it }.eachCount()
    }

    /**
     * The origins in [observed], as kept by [filterUserOrigins], whose canonical origin is
     * [canonicalOrigin].
     */
    fun filterByCanonicalOrigin(canonicalOrigin: String, observed: Collection<String>): Set<String> =
        filterUserOrigins(observed).filter { toCanonicalOrigin(it) == canonicalOrigin }.toSet()

    /**
     * Drops "_platform" and blank origins. Duplicates collapse.
     */
    fun filterUserOrigins(origins: Collection<String>): Set<String> =
        origins.filter { it != "_platform" && !it.isBlank() }.toSet()

    /**
     * With no written origin or nothing present, the result is KEEP. If the written origin is
     * absent, the result is ZERO, unless it is a unique writer and exactly one origin is present.
     * If it is present, the result is KEEP when it is alone and REREAD otherwise.
     */
    fun chooseReadStrategy(
        present: Set<String>,
        written: String?,
        uniqueWriter: Boolean,
    ): ReadMode {
        if (written == null) return ReadMode.KEEP
        if (present.isEmpty()) return ReadMode.KEEP
        if (written !in present) {
            if (uniqueWriter && present.size == 1) return ReadMode.KEEP
            return ReadMode.ZERO
        }
        return if (present.size == 1) ReadMode.KEEP else ReadMode.REREAD
    }

    fun selectOrigin(
        activityOrigins: Map<String, Any?>,
        devicePackageSet: Set<String>,
        priority: Map<String, String>,
        written: String?,
        readOrigin: (String) -> String?,
    ): ResolvedSource {
        // With no activity origins, both package and label are null and there are no candidates.
        if (activityOrigins.isEmpty()) {
            return ResolvedSource(null, null, emptyList(), false)
        }
        val originValue = { origin: String -> readOrigin(origin) }

        // The written origin is added with isAvailable false only when it is not an activity origin.
        // The sort is stable, so ties keep the map's key order.
        val candidates = buildList {
            activityOrigins.keys.forEach { add(SourceCandidate(it, originValue(it) ?: it, true)) }
            if (written != null && !activityOrigins.containsKey(written)) {
                add(SourceCandidate(written, originValue(written) ?: written, false))
            }
        }.sortedWith(compareBy<SourceCandidate>({ !it.isAvailable }, { originValue(it.packageName) == null }))

        val pickWritten = written != null && activityOrigins.containsKey(written)
        // Preference order: the written origin if active, then the only origin, then prioritised
        // device packages, then any device or prioritised origin, then the lowest
        // activity origin in map order.
        val origin: String = if (pickWritten) {
            written
        } else if (activityOrigins.size == 1) {
            activityOrigins.keys.first()
        } else {
            val device = activityOrigins.keys.filter { it in devicePackageSet && it in priority }
            if (device.isNotEmpty()) {
                // Priorities are Strings, so they compare lexicographically: "10" sorts before
                // "9".
                device.sortedBy { priority[it] }.first()
            } else {
                val anyActive = activityOrigins.keys.filter { it in devicePackageSet || it in priority }
                if (anyActive.isNotEmpty()) {
                    // Origins missing from priority get a null key, and sortedBy puts nulls first.
                    anyActive.sortedBy { priority[it] }.first()
                } else {
                    activityOrigins.keys.first()
                }
            }
        }
        // readOrigin runs again here, once more than the per-candidate calls.
        val value = originValue(origin)
        // overrideFellBack is true only when a written origin was given but is not an activity origin.
        return ResolvedSource(
            packageName = origin,
            label = value,
            candidates = candidates,
            overrideFellBack = written != null && !pickWritten,
        )
    }

    val KNOWN_APPS: Map<String, String> = mapOf(
        "com.google.android.apps.fitness" to "Google Fit",
        "com.fitbit.FitbitMobile" to "Fitbit",
        "com.withings.wiscale2" to "Withings",
        "com.sec.android.app.shealth" to "Samsung Health",
        "com.omronhealthcare.omronconnect" to "Omron connect",
    )
}
