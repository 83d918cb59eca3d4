package app.diagnostics

/** Bounds and step of an integer stepper (StepperLambda reads the fields: -step/+step, clamped to min..max). */
data class StepperConfig(
    @JvmField val min: Int,
    @JvmField val max: Int,
    @JvmField val step: Int,
)
