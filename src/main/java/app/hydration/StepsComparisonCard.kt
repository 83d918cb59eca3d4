/*
 * Renders a steps card with a title, a headline and a comparison section. When a usual band
 * exists, that section is a cumulative hourly chart plus a verdict sentence; without one, it is a
 * placeholder and a count of recorded days toward building the usual. The verdict compares today's
 * running total at dayIndex with the scaled cumulative 25th and 75th percentile curves, after
 * checking that the usual median has built up enough by that hour. Below a divider, calories,
 * exercise minutes and distance appear in one row, or stacked when the font scale is large.
 */
package app.hydration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.health.data.ActivityState as CalorieMode
import app.health.data.HealthStats
import app.health.ui.BodyText
import app.health.ui.OptionalSpacer as Divider
import app.ui.common.CardHeadRow as HeaderRow
import app.health.ui.MetricCard
import app.ui.common.ComposeUtilBase as SleepDataHelpers
import app.health.ui.PlainText
import app.sleep.ui.TrendChart
import app.sleep.ui.TrendChartPlaceholder
import theme.AppColors
import app.ui.theme.Spacing
import app.units.DisplayUnits
import app.units.UnitSystem
import health.DailyData
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun StepsComparisonCard(
    stepHistory: app.health.data.UsualBand?,
    summary: DailyData,
    dayIndex: Int,
    locale: Locale,
    chartLabel: String,
    theme: AppColors,
    usualLabel: String,
    isWeekdayMode: Boolean,
    dayCount: Int,
    units: DisplayUnits
) {
    Column(horizontalAlignment = Alignment.Start, modifier = Modifier) {
        HeaderRow { DashboardTitle() }
        Spacer(modifier = Modifier.height(Spacing.small))
        HeaderRow(verticalAlignment = Alignment.Bottom) {
            StepsHeadline(locale, summary, stepHistory, theme)
        }
        Spacer(modifier = Modifier.height(Spacing.large))

        // Cumulative steps chart
        if (stepHistory != null) {
            // Running totals by hour; dayIndex indexes this list and the scaled band curves alike,
            // so it must lie within their range.
            val todayCumulative = HealthStats.cumulativeHourly(summary.hourlySteps)
            // The steps value is formatted with the passed locale's grouping, e.g. 12345 as
            // "12,345" in English.
            TrendChart(
                todayCumulative,
                dayIndex,
                stepHistory,
                summary.steps,
                String.format(locale, "%,d", summary.steps),
                chartLabel,
                theme.steps,
                null,
                "Steps so far today against the middle half of your usual ${usualLabel}s"
            )
            Spacer(modifier = Modifier.height(Spacing.medium))

            // Verdict sentence
            val todayCurrent = todayCumulative[dayIndex]
            val allP50 = HealthStats.scaledCumulative(stepHistory.median)
            // Index 24 is read as the end-of-day median total.
            val fullP50 = allP50[24]
            val minimumComparisonFraction = 0.08f
            // Comparison waits until the usual median has reached 8% of its full-day total by this
            // hour: with a full-day median of 10,000, at least 800 by dayIndex. A zero full-day
            // median always yields too early.
            val enoughToCompare = fullP50 > 0f && allP50[dayIndex] >= fullP50 * minimumComparisonFraction
            val ahead = if (enoughToCompare) {
                val p75 = HealthStats.scaledCumulative(stepHistory.p75)[dayIndex]
                val p25 = HealthStats.scaledCumulative(stepHistory.p25)[dayIndex]
                // Strictly above p75 is ahead and strictly below p25 is behind; a total on either
                // bound counts as about usual.
                when {
                    todayCurrent > p75 -> 1
                    todayCurrent < p25 -> -1
                    else -> 0
                }
            } else null
            // isWeekdayMode only changes the wording by inserting "for a" before the label.
            val verdict = when (ahead) {
                null -> "Too early to compare with your usual $usualLabel."
                -1 -> if (isWeekdayMode) "Behind your usual for a $usualLabel." else "Behind your usual $usualLabel."
                1 -> if (isWeekdayMode) "Ahead of your usual for a $usualLabel." else "Ahead of your usual $usualLabel."
                else -> if (isWeekdayMode) "About your usual for a $usualLabel." else "About your usual $usualLabel."
            }
            BodyText(text = verdict)
        } else {
            TrendChartPlaceholder(theme.steps, null)
            Spacer(modifier = Modifier.height(Spacing.medium))
            val dowName = summary.date.dayOfWeek.getDisplayName(TextStyle.FULL, locale)
            val building = "Your usual needs about 10 recorded ${dowName}s."
            // Zero reads as the first recorded day; counts above 10 are still printed as they are.
            val progress = when (dayCount) {
                0 -> " This is the first."
                1 -> " You have 1 so far."
                else -> " You have $dayCount so far."
            }
            PlainText(text = "$building$progress")
        }
        Spacer(modifier = Modifier.height(Spacing.medium))
        Divider()
        Spacer(modifier = Modifier.height(Spacing.medium))

        // Daily metrics
        val emptyDay = SleepDataHelpers.hasAnyData(summary)
        val emptyDayGate = SleepDataHelpers.hasAnyData(summary)
        val activeMinutes = summary.activeMinutes
        // calorieStatus decides whether a value exists and which mode applies; the mode then picks
        // the label below.
        val calorieDisplay = HealthStats.calorieStatus(
            total = summary.calories,
            active = summary.activeCalories,
            activeGoal = summary.activeCaloriesGoal,
            totalGoal = summary.caloriesGoal,
            resting = summary.basalCalories,
            permission = emptyDayGate
        )
        val calorieValue = if (calorieDisplay.hasData) "${calorieDisplay.value}" else "–"
        val calorieLabel = when (calorieDisplay.mode) {
            CalorieMode.ESTIMATED -> "Active kcal (est.)"
            CalorieMode.TOTAL -> "Total kcal"
            else -> "Active kcal"
        }
        // emptyDay holds the hasAnyData result, so a dash appears only when there are no active
        // minutes and hasAnyData is false; otherwise the number is shown, including 0.
        val exerciseValue = when {
            activeMinutes > 0 -> "$activeMinutes"
            !emptyDay -> "–"
            else -> "$activeMinutes"
        }
        // One decimal in km or miles, using the default locale rather than the locale parameter:
        // 5000 m gives "5.0" km, or 5000 / 1609.34 = 3.107, shown as "3.1" mi. Zero or negative
        // distance shows a dash.
        val distanceValue = when {
            summary.distanceMeters > 0 -> if (units.distance == UnitSystem.METRIC) {
                String.format("%.1f", summary.distanceMeters / 1000f)
            } else {
                String.format("%.1f", summary.distanceMeters / 1609.34)
            }
            else -> "–"
        }
        // The unit label is chosen even when the value is a dash.
        val distanceUnit = if (units.distance == UnitSystem.METRIC) "km" else "mi"

        // Large font scales stack the metrics instead of sharing one row
        if (LocalDensity.current.fontScale >= 1.5f) {
            Column(verticalArrangement = Arrangement.spacedBy(Spacing.medium)) {
                MetricCard(value = calorieValue, unit = null, label = calorieLabel)
                MetricCard(value = exerciseValue, unit = "min", label = "Exercise")
                MetricCard(value = distanceValue, unit = distanceUnit, label = "Distance")
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.medium)) {
                MetricCard(value = calorieValue, unit = null, label = calorieLabel,
                    modifier = Modifier.weight(1f))
                MetricCard(value = exerciseValue, unit = "min", label = "Exercise",
                    modifier = Modifier.weight(1f))
                MetricCard(value = distanceValue, unit = distanceUnit, label = "Distance",
                    modifier = Modifier.weight(1f))
            }
        }
    }
}
