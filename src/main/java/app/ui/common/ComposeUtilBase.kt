package app.ui.common

import calendar.pager.Bar
import calendar.pager.NoValueBar
import health.DailyData
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Small text and day helpers shared by the detail screens. */
object ComposeUtilBase {

    /** A clock time in the locale's 12-hour form, lowercased: 23:30 -> "11:30 pm". */
    fun formatTimeLowercase(time: LocalTime, locale: Locale): String =
        time.format(DateTimeFormatter.ofPattern("h:mm a", locale)).lowercase(locale)

    /** How many bars of a chart are recorded periods without a value ([NoValueBar]). */
    fun countOfType(bars: List<Bar>): Int = bars.count { it is NoValueBar }

    /** The chart notice for periods without a record: "1 day here was not recorded.", or null for none. */
    fun notRecordedMessage(unit: String, count: Int): String? = when {
        count <= 0 -> null
        count == 1 -> "1 $unit here was not recorded."
        else -> "$count ${unit}s here were not recorded."
    }

    /**
     * True when the day holds any recorded value. The calorie totals are left out: Health Connect
     * fills total (and basal) calories with the resting estimate even on a day with no recordings.
     */
    fun hasAnyData(day: DailyData): Boolean =
        day.steps > 0 || day.distanceMeters > 0 || day.activeCalories > 0 || day.activeMinutes > 0 ||
            day.floors > 0 || day.workouts.isNotEmpty() ||
            day.heartRate.average > 0 || day.heartRate.resting > 0 || day.hrv > 0 || day.breathingRate > 0f ||
            day.sleep.getTotalMinutes() > 0 || day.sleep.naps.isNotEmpty() ||
            day.hydration.volumeMl > 0 || day.waterEntries.isNotEmpty() || day.weightReading != null

    /** The day page's name for [hasAnyData]: whether the day holds anything recorded. */
    fun isEmptyDay(day: DailyData): Boolean = hasAnyData(day)
}
