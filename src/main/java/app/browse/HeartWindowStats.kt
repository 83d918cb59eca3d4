package app.browse

import chart.DatedValue

/** A sample's second of the day, as the heart-rate window code names it. */
internal val DatedValue.second: Int get() = seconds

/**
 * A run of low heart-rate samples: first and last sample second, the bpm total and how many
 * samples it holds (a run starts with one).
 */
internal class RestRun(val start: Int, var end: Int, var sum: Long) {
    var count: Int = 1
}

/** The lowest bpm in the visible window, the second it was read, the highest bpm and the sample count. */
data class SampleStats(val min: Int, val minAt: Int, val max: Int, val count: Int)
