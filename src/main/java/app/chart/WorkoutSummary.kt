/*
 * Immutable holder for a workout's optional total, its detail text and a hollow flag.
 */
package app.chart

data class WorkoutSummary(
    val total: String?,
    val detail: String,
    val hollow: Boolean,
)
