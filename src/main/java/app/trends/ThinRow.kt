package app.trends

/** A metric whose data falls short, and the reason. */
data class ThinRow(
	val metric: Metric,
	val reason: Reason,
)
