package app.sync

import java.time.LocalDate

/**
 * Key identifying a cached day: the date, the selected source, the excluded
 * water entries and the granted reads.
 */
data class DayCacheKey(
    val date: LocalDate,
    val source: String?,
    val excludedWater: Set<String?>,
    val grantedReads: Set<String?>,
)
