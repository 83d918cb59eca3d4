package app.trends

/** The usual-comparison table, one row. */
data class UsualRow(
	@JvmField val metric: Metric,
	/** The current average, or null when there is none. */
	val current: Float?,
	val band: TrendBand,
	/** Where the [current] sits in the [band], or null when it isn't placed. */
	val position: BandPosition?,
	/** The span the track covers. */
	val trackMin: Float,
	val trackMax: Float,
)
