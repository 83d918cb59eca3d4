package chart

/** One bar slot of the heart-rate page's charts. */
sealed interface ChartBucket

/** Other name the chart code uses for [ChartBucket]. */
typealias BarItem = ChartBucket

/** A past slot with no reading. */
data object EmptyBar : ChartBucket

/** A slot after now: keeps its place, draws nothing. */
data object FutureHourBar : ChartBucket

/** A slot with readings from [low] to [high] bpm. */
data class RangeBar(val low: Int, val high: Int) : ChartBucket

/** A slot with one [value] in bpm. */
data class SingleBar(val value: Int) : ChartBucket
