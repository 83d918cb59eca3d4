/*
 * Describes one data source by package name, label and availability.
 */
package app.health.data

data class SourceCandidate(
    val packageName: String,
    val label: String,
    val isAvailable: Boolean,
)
