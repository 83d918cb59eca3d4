package app.browse

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.health.data.CalorieRingState
import app.health.data.MeasurementCalculator
import calendar.pager.Bar
import calendar.pager.JumpState
import calendar.pager.Period2
import calendar.pager.RangeStat
import calendar.pager.RangeWindow
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate

// Names StepsSummaryLambda and StepsScreen give the app's classes.
typealias DisplayUnits = units.DisplayUnits
typealias Settings = settings.Settings
typealias DistanceUnit = app.settings.UnitSystem
typealias AppColors = theme.AppColors
typealias DashboardStrings = theme.AppTypography
typealias Spacing = app.ui.theme.Spacing
typealias CoroutineScopeHolder = CoroutineScope
typealias LayoutProvider = LazyListState

/** The distance unit of the display units. */
val DisplayUnits.distanceUnit: DistanceUnit get() = distance

/** The step calendar's spacing steps: c between items, d at the sides. */
val Spacing.c: Dp get() = sm
val Spacing.d: Dp get() = lg

/**
 * A range page by its builders' names: the window's label, the hero value and its unit, the
 * sub-line, the bars and their labels, the goal, the current bar, the stats, the notice of empty
 * bars, whether the hourly curve is missing, whether the last bar is partial, and whether the
 * window holds nothing.
 */
fun RangePage(
    periodLabel: String,
    value: String,
    valueUnit: String,
    unit: String,
    bars: List<Bar>,
    labels: List<String>,
    goal: Int?,
    currentIndex: Int,
    stats: List<RangeStat>,
    emptyNotice: String?,
    truncated: Boolean,
    partialLast: Boolean,
    everyEmpty: Boolean,
) = calendar.pager.RangePage(periodLabel, value, valueUnit, unit, bars, labels, goal, currentIndex, stats, emptyNotice, truncated, partialLast, everyEmpty)

/** The calorie figure of a day, by the steps page's names: [dayComplete] gates the total's use. */
internal fun MeasurementCalculator.calorieStatus(
    active: Int,
    total: Int,
    basal: Int,
    activeGoal: Int,
    totalGoal: Int,
    dayComplete: Boolean,
): CalorieRingState = calorieStatus(active = active, total = total, resting = basal, activeGoal = activeGoal, totalGoal = totalGoal, permission = dayComplete)

/** Loads the full day of a day window (null for longer windows), tagged with its date. */
typealias DailyValueCollector = DayDataCollector

/** [DateSelectHandler] over the step calendar's untyped states (the period and the jump). */
@Suppress("UNCHECKED_CAST")
fun DateSelectHandler(
    window: RangeWindow,
    scope: CoroutineScope,
    periodState: MutableState<Any?>,
    jumpState: MutableState<Any?>,
    listState: LazyListState,
) = DateSelectHandler(window, scope, periodState as MutableState<Period2>, jumpState as MutableState<JumpState>, listState)
