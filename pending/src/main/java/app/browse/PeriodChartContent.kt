/*
 * Renders a full-width section whose content draws the given history points for a trend period. It
 * passes the constructor's date and goal, plus the fixed argument 3, to the history content.
 */
package app.browse

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PeriodChartContent(
    private val date: java.time.LocalDate,
    private val goal: DisplayUnits,
) {
    @Composable
    operator fun invoke(data: List<HistoryPoint>, period: app.sleep.ui.TrendPeriod) {
        app.sleep.ui.SleepSection.drawSection(
            modifier = Modifier.fillMaxWidth(),
            content = app.hydration.HistoryContentLambda(data, period, date, goal, 3),
        )
    }
}
