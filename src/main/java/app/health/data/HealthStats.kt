package app.health.data

// The measurement helpers are one object; HealthStats is the name most callers use.
typealias HealthStats = MeasurementCalculator
