package app.health.data

import java.time.Instant

/** One workout's time span and its source package. */
internal data class ExerciseSpan(
    val start: Instant,
    val end: Instant,
    val originPkg: String,
)
