package app.health.ui2

import app.health.data.WeighIn
import app.health.data.WeightStats
import java.time.LocalDate
import java.util.Locale

// The names ChartContent and ScreenLambda give some fields of the weight and window classes,
// kept as read-only views of the canonical fields.

/** A weigh-in's weight in kg. */
internal val WeighIn.weight: Float get() = kg

/** The change of the latest weigh-in against the day before, in display units. */
internal val WeightStats.change: Float? get() = deltaVsPreviousDisplay

/** The day of the latest weigh-in. */
internal val WeightStats.measuredOn: LocalDate? get() = currentOn

/** A second of the day as a clock time ("2:05 PM"). */
internal fun timeText(seconds: Int, locale: Locale): String = formatTimeOfDay(seconds, locale)
