/*
 * Draws the pull-to-refresh indicator at the top center of the enclosing box, pushed down by
 * topPadding, with its refreshing state taken from uiState.
 */
package app.browse

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.sync.DashboardUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.DashboardRefreshBox(
    refreshState: PullToRefreshState,
    uiState: DashboardUiState,
    topPadding: Dp,
) {
    // isRefreshing comes from the UI state rather than from the gesture, so the spinner keeps
    // showing until refreshing turns false.
    PullToRefreshDefaults.Indicator(
        state = refreshState,
        isRefreshing = uiState.refreshing,
        modifier = Modifier.align(Alignment.TopCenter).padding(top = topPadding),
    )
}
