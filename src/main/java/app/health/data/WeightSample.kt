package app.health.data

import java.time.Instant
import java.time.LocalDate

/** A body weight sample in [kg], with its time, last-modified time and optional day. */
data class WeightSample(
    val kg: Float,
    val time: Instant,
    val modified: java.time.Instant,
    val day: LocalDate?,
)
