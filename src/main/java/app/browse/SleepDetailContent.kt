/*
 * Builds the sleep detail lazy list. A header item bound to the date-range state comes first. It
 * is followed either by one metric card, when isLoaded(sleepData) is true, or by a period section,
 * the forecast, an optional nap note and two sleep-record sections. The order of item calls is the
 * on-screen order, and the state holders are only forwarded.
 */
package app.browse

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.components.SectionItem
import app.components.StateItem
import app.dashboard.isLoaded
import app.diagnostics.WeightLoadState
import app.range.RangePeriod
import calendar.pager.RangeWindow
import app.sync.HealthViewModel
import app.theme.AppColors
import java.time.LocalDate
import java.util.Locale
import sleep.page.SleepPage

class SleepDetailContent(
    val sleepData: WeightLoadState,
    val sleepRecord: SleepPage,
    val onAddWeight: () -> Unit,
    val colors: AppColors,
    val dateRangeState: MutableState<*>,
    val repository: HealthViewModel,
    val onDateChanged: (Any?) -> Unit,
    val selectedPeriod: MutableState<RangePeriod>,
    val sleepGoal: Int?,
    val columnIndex: Int,
    val lazyListState: MutableIntState,
    val date: LocalDate,
    val locale: Locale,
    val unitsState: MutableState<*>,
    val timeRangeState: MutableState<*>,
    val summary: RangeWindow,
    val navigator: SummaryCardContent,
    val scrollState: MutableIntState,
    val selectedDay: MutableState<*>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // WeightInputItem with variant 0 renders the Sleep header rather than the weight row.
        scope.item(content = WeightInputItem(onAddWeight, colors, dateRangeState, 0))
        if (isLoaded(sleepData)) {
            scope.item(content = MetricCardBuilder(sleepData, colors, repository, onDateChanged, 2))
        } else {
            scope.item(content = StateItem(selectedPeriod, 5))
            scope.item(
                content = ForecastItemContent(
                    sleepGoal,
                    columnIndex,
                    lazyListState,
                    selectedPeriod,
                    date,
                    locale,
                    unitsState,
                    timeRangeState,
                    summary,
                    navigator,
                    scrollState,
                    selectedDay,
                    colors,
                    3
                )
            )
            // Copied to a local so the null check smart-casts. With no napNote, the error-text
            // item is skipped entirely and the list is one item shorter.
            val sleepRecordNote = sleepRecord.napNote
            if (sleepRecordNote != null) {
                scope.item(content = ErrorTextButtonContent(2, sleepRecordNote, colors))
            }
            // Both sections read the same sleepRecord and are told apart by codes 12 and 13; the
            // second also takes selectedPeriod.
            scope.item(content = SectionItem(sleepRecord, 12, colors))
            scope.item(content = SectionItem(sleepRecord, 13, selectedPeriod))
        }
    }
}
