/*
 * Date predicate chosen by kind: kind 2 keeps dates on or after bound, any other kind keeps dates
 * on or before it, and only kind 1 checks for a null bound.
 */
package app.health.data

import java.time.LocalDate

internal class DateRangeFilter(
    private val kind: Int,
    private val bound: LocalDate?,
) : (LocalDate) -> Boolean {
    override operator fun invoke(candidate: LocalDate): Boolean = when (kind) {
        // date <= requested
        0 -> !candidate.isAfter(bound)
        // no bound, or date <= requested
        1 -> bound == null || !candidate.isAfter(bound)
        // date >= requested
        2 -> !candidate.isBefore(bound)
        else -> !candidate.isAfter(bound)
    }
}
