package app.health.data

import health.SleepData
import java.time.Instant

/** One sleep read: the sleep data, the newest record end per origin ([originLatest]) and the main sleep span. */
data class SleepRead(
    val data: SleepData,
    val originLatest: Map<String, Instant>,
    val mainSpan: Pair<Instant, Instant>?,
)
