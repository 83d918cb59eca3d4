package app.health.data

import java.time.Instant

/** Active calories burned over a time span, with the package that recorded them. */
data class ActiveCalorieSpan(
    val start: Instant,
    val end: Instant,
    val kcal: Double,
    val originPkg: String,
)
