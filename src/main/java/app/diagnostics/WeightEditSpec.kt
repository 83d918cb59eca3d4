/*
 * Range, step and default value for a weight edit, with its unit label.
 */
package app.diagnostics

data class WeightEditSpec(
    val unitLabel: String,
    val min: Float,
    val max: Float,
    val step: Float,
    val default: Float,
)
