package app.health.data

import java.time.Instant

/**
 * Equality includes index, so equal spans from different input positions are not equal.
 */
internal data class SleepInterval(
    val start: Instant,
    val end: Instant,
    val index: Int, // position in the input list
)
