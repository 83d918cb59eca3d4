package chart

import health.HeartRateRange

// One heart-rate sample: local second of the day and bpm.
data class DatedValue(
    val seconds: Int,
    val value: Int,
)

// One day's heart rate: 24 hourly ranges and the sorted samples behind them.
data class EventsResponse(
    val ranges: List<HeartRateRange>,
    val events: List<DatedValue>,
)
