package app.sync

/** Weight limits for saving a weigh-in. */
object WeightCodec {
    /** What Health Connect's WeightRecord accepts: 0 to 1000 kg. */
    val KG_RANGE: ClosedFloatingPointRange<Float> = 0f..1000f
}
