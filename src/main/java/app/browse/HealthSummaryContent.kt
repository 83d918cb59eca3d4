/*
 * Fills the lazy list for the health summary screen. A header item always comes first. When
 * isLoaded reports true for sleepData, a single metric card follows; otherwise the full breakdown
 * is added. The many state holders are passed straight through to the item builders, so this class
 * owns none of that state and only decides which items appear and in what order.
 */
package app.browse

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.components.SectionItem
import app.dashboard.isLoaded
import app.diagnostics.WeightLoadState
import app.header.HeaderItem
import app.range.RangePeriod
import calendar.pager.RangeWindow
import app.sleep3.SectionLambda
import app.sync.HealthViewModel
import app.theme.AppColors
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class HealthSummaryContent(
    val sleepData: WeightLoadState,
    val onClick: () -> Unit,
    val theme: AppColors,
    val repository: HealthViewModel,
    val onDateChanged: (Any?) -> Unit,
    val rangeState: MutableState<*>,
    val periodState: MutableState<RangePeriod>,
    val goal: Int?,
    val count: Int,
    val lazyListState: MutableIntState,
    val date: LocalDate,
    val locale: Locale,
    val unitsState: MutableState<*>,
    val summary: RangeWindow,
    val navigator: SummaryNavigator,
    val scrollState: MutableIntState,
    val selectedDay: MutableState<*>,
    val timeRangeState: MutableState<*>,
    val weightSource: WeightSource,
    val weightState: MutableState<*>,
    val heartState: MutableState<*>,
    val yearState: MutableState<*>,
    val chartState: CoroutineScope,
    val chartModifier: LazyListState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Items appear in the order item is called, so the header sits at index 0 in both
        // branches.
        scope.item(content = HeaderItem(onClick, theme, 1))
        if (isLoaded(sleepData)) {
            scope.item(content = MetricCardBuilder(sleepData, theme, repository, onDateChanged, 0))
        } else {
            // The other branch adds, in this order: a section bound to range and period, the
            // forecast item, a weight section, a SectionLambda item fed by weightSource and
            // weightState, and optionally the steps screen.
            scope.item(content = SectionItem(rangeState, periodState))
            scope.item(
                content = ForecastItemContent(
                    goal,
                    count,
                    lazyListState,
                    periodState,
                    date,
                    locale,
                    unitsState,
                    rangeState,
                    summary,
                    navigator,
                    scrollState,
                    selectedDay,
                    timeRangeState
                )
            )
            scope.item(content = SectionItem(weightSource, 6, theme))
            scope.item(content = SectionLambda(weightSource, summary, date, locale, periodState, weightState))
            // The period is read once per build, so the steps screen is present only when the
            // period is YEAR at that moment. With any other period, that build has one item fewer.
            if (periodState.value == RangePeriod.YEAR) {
                scope.item(
                    content = StepsScreen(
                        date,
                        repository,
                        timeRangeState,
                        locale,
                        lazyListState,
                        heartState,
                        yearState,
                        onDateChanged,
                        periodState,
                        summary,
                        rangeState,
                        chartState,
                        chartModifier,
                        selectedDay,
                        theme
                    )
                )
            }
        }
    }
}
