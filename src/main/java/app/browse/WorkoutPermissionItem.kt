/*
 * Shows the day's workouts section, with a prompt for exercise access when permission checking is
 * off and active-minutes read access has not been granted.
 */
package app.browse

import health.DailyData
import app.sync.DashboardUiState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.health.data.DataType

internal class WorkoutPermissionItem(
    private val data: DailyData,
    private val expanded: Boolean,
    private val checkPermission: Boolean,
    private val state: DashboardUiState,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WorkoutsSection(
            data.workouts,
            expanded,
            showPermissionAffordance = !checkPermission &&
                DataType.ACTIVE_MINUTES.readPermission !in state.grantedReads,
            permissionNotice = "Workouts need exercise access to be read.",
        )
    }
}
