/*
 * One deduplicated water record; either flag keeps its ml out of WaterDayCalculator's total.
 */
package app.health.data

import java.time.Instant

data class WaterDayEntry(
    val start: Instant,
    val ml: Int,
    val originPkg: String,
    val excluded: Boolean,
    val autoExcluded: Boolean,
)
