package app.health.data

// A blood-pressure reading; BodyReading is the name the measurement helpers use.
typealias BodyReading = BpReading
