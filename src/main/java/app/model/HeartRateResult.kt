package app.model

// The heart-rate read of one day: hourly ranges and samples.
typealias HeartRateResult = chart.EventsResponse
