/*
 * Renders the steps entry of a day list. Once the day's steps record is loaded, it shows a weekday
 * cell compared against a usual band. Otherwise it shows a Movement summary card in its empty,
 * error or loading state, with retry. In the weekly view the band is rebuilt from sample data for
 * the same weekday in each of the previous twelve weeks; otherwise it comes precomputed from the
 * dashboard state.
 */
package app.browse

import app.diagnostics.WeightLoadState
import app.R
import health.DailyData
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import theme.AppColors as Strings
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.sync.SampleData
import app.sleep.ui.RequestTypeCallback
import app.health.data.StatKind
import app.health.data.UsualBand
import app.health.data.MeasurementCalculator.percentile as quantile

internal class StepsItem(
    private val data: DailyData,
    private val isWeekly: Boolean,
    private val state: DashboardUiState,
    private val goal: Int,
    private val label: String,
    private val isToday: Boolean,
    private val onClick: (StatKind) -> Unit,
    private val strings: Strings,
    private val viewModel: HealthViewModel,
    private val onRetry: (StatKind) -> Unit,
    private val records: Map<StatKind, *>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val weightLoadState = loadStateFor(isWeekly, records, StatKind.STEPS)
        // Only a Loaded state draws the cell, and every other state falls through to the summary
        // card.
        if (weightLoadState is WeightLoadState.Loaded) {
            val band = if (isWeekly) {
                val date = data.date
                // Same weekday in each of the previous twelve weeks.
                val samples = (1..12).map { weeks ->
                    SampleData.day(state.demoScenario, date.minusWeeks(weeks.toLong())).steps
                }.sorted()
                // These are quartiles of the sorted samples: with twelve samples the band spans
                // the 25th, 50th and 75th percentile step counts, and the recorded sample count is
                // 12.
                UsualBand(
                    quantile(samples, 0.25f),
                    quantile(samples, 0.5f),
                    quantile(samples, 0.75f),
                    samples.size,
                )
            } else state.usualSteps
            // This matches the twelve samples used to build the weekly band.
            val bandN = if (isWeekly) 12 else state.usualStepsSamples
            WeekdayCell(
                day = data,
                usual = band,
                usualCount = bandN,
                goal = goal,
                label = label,
                isToday = isToday,
                modifier = null,
                onClick = RequestTypeCallback(onClick as (Any?) -> Unit, 12) as () -> Unit,
            )
        } else {
            val colors = strings.stepsColor
            val isEmpty = weightLoadState is WeightLoadState.Empty
            // The wording depends on isToday, giving either "No steps recorded today" or "No steps
            // recorded that day".
            val emptyText = weightLoadState.emptyText("No steps recorded ${if (isToday) "today" else "that day"}")
            val error = weightLoadState.errorText()
            val retry = weightLoadState.retryAction({ viewModel.retry(StatKind.STEPS) }, RequestTypeCallback(onRetry as (Any?) -> Unit, 13))
            // Loading shows only when the state is neither empty nor carrying error text.
            SummaryCard(
                title = "Movement",
                icon = R.drawable.ic_widget_steps,
                accent = colors,
                sections = null,
                isEmpty = isEmpty,
                emptyText = emptyText,
                error = error,
                onRetry = retry,
                loading = !isEmpty && error == null,
                onClick = RequestTypeCallback(onClick as (Any?) -> Unit, 12) as () -> Unit,
            )
        }
    }
}
