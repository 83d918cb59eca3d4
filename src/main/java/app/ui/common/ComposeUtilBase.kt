package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sleep.ui.TrendPeriod
import calendar.pager.Bar
import calendar.pager.NoValueBar
import health.DailyData
import runtime.ComposeBridge
import theme.AppColors
import theme.AppTypography
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Small text and day helpers shared by the detail screens. */
object ComposeUtilBase {

    /** A clock time in the locale's 12-hour form, lowercased: 23:30 -> "11:30 pm". */
    fun formatTimeLowercase(time: LocalTime, locale: Locale): String =
        time.format(DateTimeFormatter.ofPattern("h:mm a", locale)).lowercase(locale)

    /**
     * The trends window [index] steps back from [start]: index 0 is the week (7 days) or month
     * (30 days) ending on [start], as the Trends page compares them. [limit] is how many days of
     * history reach back from [start]; the window's freeLimit is the last index those days reach.
     */
    fun weekOrMonthRange(isMonth: Boolean, index: Int, start: LocalDate, limit: Int): TrendPeriod {
        val days = (if (isMonth) app.trends.TrendPeriod.MONTH else app.trends.TrendPeriod.WEEK).days
        val end = start.minusDays(index.toLong() * days)
        val from = end.minusDays(days - 1L)
        val format = DateTimeFormatter.ofPattern("d MMM", Locale.getDefault())
        return TrendPeriod(from, end, from.format(format) + " \u2013 " + end.format(format), maxOf(0, (limit - 1) / days))
    }

    /** A text size in sp. */
    fun textSize(value: Int): TextUnit = value.sp

    /** The last page of the trends pager: no history is held before it. */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun EndOfHistoryMessage(colors: AppColors, composer: Any, changed: Int) = ComposeBridge.call(composer as Composer) {
        Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
            Text("No history is stored before this.", color = colors.mutedText, style = AppTypography.caption)
        }
    }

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
}
