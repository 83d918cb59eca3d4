package app.health.data

/** A value together with the origins it was read from. */
data class Sourced<T>(
    val value: T,
    val origins: Set<String>,
)
