package app.health.data

// A y-axis tick: its value and its fraction of the axis range.
data class YLabel(val value: Float, val yFrac: Float)
