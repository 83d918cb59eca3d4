/*
 * Span from start to end with source indices and a covered-minute count.
 */
package app.health.data

import java.time.Instant

internal data class SleepBlock(
    val start: Instant,
    val end: Instant,
    val sourceIndices: ArrayList<Int>,
    val coveredMinutes: Int,
)
