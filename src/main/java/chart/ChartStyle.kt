package chart

/** The close-up's highlighted quiet stretch, as the window list names it (none: null). */
typealias ChartStyle = DayChartData?
