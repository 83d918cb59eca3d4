package chart

/** Other names the chart code uses for one heart-rate sample ([DatedValue]). */
typealias Sample = DatedValue
typealias HeartRateSample = DatedValue

/** The sample's second of the day, as the timeline code names it. */
val DatedValue.time: Int get() = seconds

/** The sample's heart rate in bpm. */
val DatedValue.bpm: Int get() = value

/**
 * The visible window of the heart-rate timeline, from second [first] to second [second] of the
 * day; the chart code reads the bounds as start/end or min/max.
 */
data class MarginSpec(
    @JvmField val first: Int,
    @JvmField val second: Int,
) {
    val start: Int get() = first
    val end: Int get() = second
    val min: Int get() = first
    val max: Int get() = second
}

/**
 * A quiet stretch of the day's heart rate: from second [start] to second [end], the average [bpm]
 * over it, and its length in [minutes].
 */
data class DayChartData(
    val start: Int,
    val end: Int,
    val bpm: Int,
    val minutes: Int,
)

/** Other name the chart code uses for the pager's period. */
typealias ChartPeriod = calendar.pager.Period2
