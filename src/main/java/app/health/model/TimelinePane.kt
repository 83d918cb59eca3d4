package app.health.model

/** The heart-rate readings note: its [text], and whether it links to the readings close-up. */
data class TimelinePane(val text: String, val hasAction: Boolean)
