package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import calendar.pager.Period2
import app.health.ui.DashboardComponents
import app.hydration.DisplayUnits
import app.sleep.ui.ChartActionLambda
import app.util.AppUtils
import java.time.LocalDate
import java.util.Locale

/**
 * Pager page content for ReadingsScreen: the chart card of one period, its label and the day action.
 */
class DayReadingsLambda(
    private val date: LocalDate,
    private val locale: Locale?,
    private val readingsLoader: HydrationChartBuilder,
    private val unitSystem: DisplayUnits?,
    private val profileState: MutableState<Period2>,
    private val dayOfMonthState: MutableIntState,
    private val indexState: MutableIntState,
    private val todayState: MutableState<LocalDate>,
    private val editState: MutableState<LocalDate?>,
    private val maxCount: Int,
    private val timestamp: Long,
) {
    @Composable
    operator fun invoke(index: Int) {
        val profileRange = profileState.value
        // Keyed on profileRange, the value read just above, so a period change builds a new
        // window. Throws if locale is null.
        val window = remember(profileRange, index, date, locale) {
            AppUtils.createWindow(profileState.value, index, date, locale!!)
        }
        val data = readingsLoader(window).first
        val flag = index == dayOfMonthState.intValue
        // Only the page whose index matches dayOfMonthState gets the selected index. Every other
        // page uses -1, meaning no selection.
        val idx = if (flag) indexState.intValue else -1
        val labelFor = remember(data, window, unitSystem, locale) {
            ChartActionLambda(data, window, unitSystem, locale, 3)
        }
        // Only a day inside the allowed range relative to today gets an action.
        val n = remember(profileState.value, window, idx, date, todayState.value) {
            if (idx >= 0) {
                AppUtils.windowAt(window, idx, Period2.DAY, date)
                    ?.takeIf { AppUtils.isDateInRange(it.day, todayState.value, date) }
            } else {
                null
            }
        }
        // Only the selected page shows a label.
        val label = if (idx >= 0) labelFor(idx) else null
        val onClick = if (n != null) {
            remember(profileState, window, editState, n) {
                DaySelectAction(window, n, profileState, editState, 3)
            }
        } else {
            null
        }
        DashboardComponents.chartCard(
            data,
            {
                DayChartContent(data, maxCount, unitSystem, timestamp, idx, flag, indexState, labelFor, profileState)
            },
            null,
            label,
            onClick,
        )
    }
}
