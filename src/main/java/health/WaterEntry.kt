/*
 * One logged drink in millilitres at a time of day, with optional origin and exclusion flags.
 */
package health

import java.time.LocalTime

data class WaterEntry(
    val time: LocalTime,
    val ml: Int,
    val originPkg: String? = null,
    val originLabel: String? = null,
    val excluded: Boolean = false,
    val autoExcluded: Boolean = false
)
