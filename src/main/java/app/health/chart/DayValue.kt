package app.health.chart

// One day's aggregate value with the app packages it came from.
typealias DayValue = app.health.data.Sourced<Double>
