/*
 * Fills a lazy list by handing each section to y.g_2.L with listScope and a Z.b_2 wrapper that
 * carries a distinct key. A ForecastItemContent section built from the click handler, the time and
 * the theme always comes first. When LoadStatus.isEmpty reports the forecast as empty, a second
 * ForecastItemContent built with the view model and detail callback is the only other section.
 * Otherwise the period, range and page sections follow, plus a day detail section when the period
 * state holds Period2.DAY. The period state is shared by the period section, the range section and
 * that DAY check.
 */
package app.browse

import calendar.pager.Period2
import calendar.pager.RangePage
import calendar.pager.RangeWindow
import app.diagnostics.WeightLoadState
import status.LoadStatus
import app.sync.HealthViewModel
import theme.AppColors
import ui.DayDetailContent
import ui.PeriodContent
import units.DisplayUnits
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class ForecastLazyContent(
    private val forecast: WeightLoadState,
    private val onClick: () -> Unit,
    private val timeMillis: Long,
    private val theme: AppColors,
    private val selectedDay: R.Y_2<Any?>,
    private val repository: HealthViewModel,
    private val detailContent: (Any?) -> Unit,
    private val period: R.Y_2<Any?>,
    private val unitCode: Int?,
    private val maxDays: Int,
    private val scrollState: R.c0_2,
    private val startDate: LocalDate,
    private val locale: Locale,
    private val unitsState: R.Y_2<Any?>,
    private val sortState: R.Y_2<Any?>,
    private val summary: RangeWindow,
    private val listener: HydrationChartBuilder,
    private val settings: DisplayUnits,
    private val listState: R.c0_2,
    private val detailState: R.Y_2<Any?>,
    private val flags: Int,
    private val metrics: RangePage,
    private val range: Pair<LocalDate, Any?>?,
    private val formatter: DateTimeFormatter,
    private val title: String,
    private val dateLabel: R.Y_2<Any?>
) : (Any?) -> Unit {
    /**
     * The scope must be a LazyListScope; the cast throws otherwise.
     */
    override fun invoke(scope: Any?) {
        val listScope = scope as androidx.compose.foundation.lazy.LazyListScope
        val click = onClick
        val now = timeMillis
        val componentLambda =
            ForecastItemContent(click, now, theme, selectedDay, 0)
        y.g_2.L(
            listScope, null,
            Z.b_2(-1532740369, true, componentLambda), 3
        )
        val context = forecast
        if (LoadStatus.isEmpty(context)) {
            val viewModel = repository
            val onDetail = detailContent
            // The same ForecastItemContent class is used again with a different set of arguments
            // and selector 1 to build the section shown when the forecast is empty.
            val componentLambda2 = ForecastItemContent(context, now, viewModel, onDetail, 1)
            y.g_2.L(
                listScope, null,
                Z.b_2(-1349891574, true, componentLambda2), 3
            )
        } else {
            // periodState must hold a non-null Period2 by the time the DAY check below reads it,
            // because that cast throws otherwise.
            val periodState = period
            val componentLambda3 = PeriodContent(periodState, 4)
            y.g_2.L(
                listScope, null,
                Z.b_2(261728998, true, componentLambda3), 3
            )
            // RangeContent takes the same period state as PeriodContent, plus the window, the
            // units, sort, list and detail states, the flags and the current time.
            val rangeContent = RangeContent(
                unitCode,
                maxDays,
                scrollState,
                periodState,
                startDate,
                locale,
                unitsState,
                sortState,
                summary,
                listener,
                settings,
                listState,
                detailState,
                flags,
                now
            )
            y.g_2.L(
                listScope, null,
                Z.b_2(-1743761881, true, rangeContent), 3
            )
            // The page metrics feed both the page section and, for a single day, the detail
            // section.
            val rangePage: RangePage = metrics
            val pageContent = RangePageContent(
                rangePage,
                now
            )
            y.g_2.L(
                listScope, null,
                Z.b_2(545714536, true, pageContent), 3
            )
            // The day detail section is only shown for a single day.
            if (periodState.getValue() as Period2 == Period2.DAY) {
                // The detail section gets the date-and-value pair in range together with the
                // window, page, formatter, time, theme, title and date label.
                val dayDetail =
                    DayDetailContent(
                        summary,
                        range,
                        rangePage,
                        formatter,
                        now,
                        theme,
                        title,
                        dateLabel
                    )
                y.g_2.L(
                    listScope, null,
                    Z.b_2(-114238143, true, dayDetail), 3
                )
            }
        }
    }
}
