package app.health.data

// The Health Connect repository is one class; HealthRepository is the name most callers use.
typealias HealthRepository = HealthConnectRepository
