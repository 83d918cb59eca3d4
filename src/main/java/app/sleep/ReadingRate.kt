package app.sleep

import chart.DatedValue
import java.util.Locale
import kotlin.math.roundToInt

/**
 * How often heart-rate readings came [where] ("today", "in this window"): "12 readings today,
 * about one every 5 minutes". Null with fewer than two readings (no rate to tell).
 */
fun describeReadingRate(samples: List<*>, where: String, locale: Locale): String? {
    val seconds = samples.map { (it as DatedValue).seconds }
    if (seconds.size < 2) return null
    val minutes = ((seconds.max() - seconds.min()) / 60.0 / (seconds.size - 1)).roundToInt()
    val every = if (minutes <= 1) "about one a minute" else "about one every $minutes minutes"
    return String.format(locale, "%,d readings %s, %s", seconds.size, where, every)
}

/** The sleep helpers under the name the window card calls. */
object SleepUtils {
    fun describeReadingRate(samples: List<*>, where: String, locale: Locale): String? =
        app.sleep.describeReadingRate(samples, where, locale)
}
