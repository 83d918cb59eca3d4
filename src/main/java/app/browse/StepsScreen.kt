/*
 * Draws the steps history block inside a lazy-list item: a spacer, a month-by-month summary card
 * for one chosen year, and a caption about the history behind it. The year data comes from
 * produceState running MonthCalendarBuilder, so the card appears only after that coroutine
 * publishes. All inputs are Compose states and values passed in at construction. The card's
 * selection callbacks are built from the same month, day and date selection states the screen
 * holds.
 */
package app.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.data.history.HistoryStats
import app.data.history.MonthRow
import app.data.history.YearSummary
import app.sleep.ui.MonthSummaryCardNames as MonthlySummaryComponents
import app.sync.DashboardUiState
import app.sync.HealthViewModel

internal class StepsScreen(
    private val today: java.time.LocalDate,
    private val repository: HealthViewModel,
    private val stepsState: androidx.compose.runtime.MutableState<app.steps.model.Settings>,
    private val locale: java.util.Locale,
    private val config: androidx.compose.runtime.IntState,
    private val summaryState: androidx.compose.runtime.MutableState<HistoryStats>,
    private val uiState: androidx.compose.runtime.MutableState<DashboardUiState>,
    private val onRetry: (Set<String>) -> Unit,
    private val selectedMonth: androidx.compose.runtime.MutableState<Any?>,
    private val summary: calendar.pager.RangeWindow,
    private val selectedDay: androidx.compose.runtime.MutableState<Any?>,
    private val navigator: CoroutineScopeHolder,
    private val syncer: LayoutProvider,
    private val dateSelection: androidx.compose.runtime.MutableState<Any?>,
    private val stats: AppColors,
) {
    @androidx.compose.runtime.Composable
    internal fun LazyItemScope.Content() {
        Spacer(Modifier.height(Spacing.c))


    // The int state is an offset back from today's year: 0 shows this year and 1 the previous
    // year.
    val year = today.year - config.intValue

    // The keys restart the builder when the history stats, today, demo mode, step goal or year
    // change. The value stays null until the builder first publishes.
    val value by produceState<Pair<List<MonthRow>?, YearSummary?>?>(null, summaryState.value, today, uiState.value.demoMode, stepsState.value.stepGoal, year) {
        app.browse.MonthCalendarBuilder(repository, today, year, stepsState).invoke(this)
    }


    val months = value?.first
    val yearS = value?.second

    // Both parts stay null until the builder publishes, so the card is skipped while loading.
    if (months != null && yearS != null) {
        MonthlySummaryComponents.MonthSummaryCard(
            months = months,
            yearS = yearS,
            goalText = String.format(locale, "%,d", stepsState.value.stepGoal) + " steps",
            historyEnabled = uiState.value.historyReadGranted,
            onWriteHistory = app.sleep.ui.RequestTypeCallback(onRetry, 4),
            modifier = Modifier.padding(horizontal = Spacing.d),
            onMonthSelected = DateSelectHandler(summary, navigator, selectedMonth, selectedDay, syncer),
            onShowMonths = app.ui.DispatchFunction(today, 9, dateSelection),
        )
    }


    // The formatter is rebuilt only when the locale changes, not on every recomposition.
    val writtenFormatter = remember(locale) {
        java.time.format.DateTimeFormatter.ofLocalizedDate(
            java.time.format.FormatStyle.LONG,
        ).withLocale(locale)
    }
    val since = summaryState.value.since
    // The caption appears only once a start date for recorded history is known. Its day count uses
    // the same locale grouping as the goal.
    if (since != null) {
        Text(
            text = "Built from ${
                String.format(
                    locale,
                    "%,d",
                    summaryState.value.dayCount,
                )
            } recorded days since ${since.format(writtenFormatter)}",
            style = DashboardStrings.caption,
            color = stats.muted,
            modifier = Modifier.padding(horizontal = Spacing.d, vertical = Spacing.c),
        )
    }

    }
}
