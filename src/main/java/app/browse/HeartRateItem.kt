/*
 * Shows the heart-rate entry of a daily list. It draws a day card when the heart-rate permission
 * status is a HealthSource; otherwise it draws a status card whose text, action label and action
 * all depend on that status.
 */
package app.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.sleep.ui.RequestTypeCallback as CallbackAction
import health.DailyData
import app.health.ui.MetricStatusCard as MetricCardBuilder
import app.diagnostics.DeniedSource
import app.diagnostics.HealthSource
import app.health.data.MetricType
import app.sync.HealthViewModel
import theme.AppColors

class HeartRateItem(
    val dailyData: DailyData,
    val segments: List<*>,
    val showAll: Boolean,
    val onRetry: (Any?) -> Unit,
    val theme: AppColors,
    val repository: HealthViewModel,
    val onRefresh: (Any?) -> Unit,
    val isEnabled: Boolean,
    val sources: Map<*, *>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val kind = MetricType.HEART_RATE
        // The status is recomputed from isEnabled, sources and HEART_RATE at each use below, and
        // each call gets the same three inputs.
        if (permissionStatus(isEnabled, sources, kind) is HealthSource) {
            val onCardClick = remember(onRetry) { CallbackAction(onRetry, 15) }
            DayCard(dailyData, segments, showAll, null, onCardClick)
        } else {
            val quantity = theme.quantity
            val isDenied = permissionStatus(isEnabled, sources, kind) is DeniedSource
            val text = statusText(
                permissionStatus(isEnabled, sources, kind),
                "No heart data " + if (showAll) "today" else "that day"
            )
            val label = actionLabel(permissionStatus(isEnabled, sources, kind))
            val status = permissionStatus(isEnabled, sources, kind)
            // Handlers are remembered per dependency, so they are rebuilt only when repository,
            // onRefresh or onRetry changes.
            val onViewModelAction = remember(repository) { ViewModelReference(repository, 2) }
            val onRefreshClick = remember(onRefresh) { CallbackAction(onRefresh, 16) }
            // actionCallback receives the status and both remembered handlers, and its result
            // becomes the card's onAction.
            val callback = actionCallback(status, onViewModelAction, onRefreshClick)
            val onCardClick = remember(onRetry) { CallbackAction(onRetry, 17) }
            MetricCardBuilder(
                "Heart",
                2131165282,
                quantity,
                isDenied = isDenied,
                message = text,
                actionLabel = label,
                onAction = callback,
                onClick = onCardClick as () -> Unit
            )
        }
    }
}
