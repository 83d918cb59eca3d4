/*
 * Renders one list row by choosing a composable from the numeric index and casting the untyped
 * source to the type that branch needs. Index 0 draws the hydration screen, 1 the sleep summary, 2
 * the activity rows, and any other index a bold text label.
 */
package app.browse

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.view.ActivityRows
import app.hydration.HydrationScreens
import app.view.SleepSummary
import java.time.Instant
import kotlin.enums.EnumEntries

private class ListItemContent(
    private val index: Int,
    private val source: Any,
) {

    @Composable
    operator fun invoke(scope: Any) {
        // The index and source must agree, because a mismatched pair makes the cast throw
        // ClassCastException during composition.
        when (index) {
            0 -> {
                val state = source as DashboardUiState
                HydrationScreens(state.selectedDate, state.dataReadAt, Instant.now(), null)
            }
            1 -> {
                val data = source as DailyData
                SleepSummary(
                    sleep = data.sleep,
                    modifier = null,
                )
            }
            2 -> {
                val tab = source as EnumEntries<*>
                ActivityRows(
                    tab,
                    modifier = null,
                )
            }
            else -> {
                val label = source as String
                Text(
                    label,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
