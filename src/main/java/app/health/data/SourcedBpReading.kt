package app.health.data

/** A blood-pressure reading together with the origin ([source]) it came from. */
data class SourcedBpReading(val reading: BpReading, val source: String)
