/*
 * WaterDayCalculator lists every deduplicated entry sorted by start, but totalMl sums only the
 * non-excluded ones.
 */
package app.health.data

data class WaterDay(
    val totalMl: Int,
    val entries: List<WaterDayEntry>,
)
