package app.sleep.ui

import app.diagnostics.WeightEditSpec
import kotlin.math.roundToInt

/**
 * [value] moved by [delta], rounded to one decimal (so repeated 0.1 steps do not drift) and kept
 * within [WeightEditSpec.min]..[WeightEditSpec.max].
 */
internal fun WeightEditSpec.adjust(value: Float, delta: Float): Float =
    ((value + delta) * 10f).roundToInt().div(10f).coerceIn(min, max)
