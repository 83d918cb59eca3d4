package app.health.data

import health.SleepData

/** One sleep read: the sleep data, the newest record per origin ([originLatest]) and the main sleep span. */
data class SleepRead(
    val data: SleepData,
    val originLatest: Map<KScope, Double>,
    val mainSpan: D2.h_2?,
)
