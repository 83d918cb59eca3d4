package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.Dp
import app.sync.DashboardUiState
import app.sync.HealthViewModel

/**
 * The "home" route of HealthDashboardContent: the empty-data prompt when [noData], otherwise the
 * Today screen (both drawn by [LayoutContent]).
 */
@Composable
fun CurrentScreenContent(
    noData: Boolean,
    viewModel: HealthViewModel,
    previousScreen: MutableState<String>,
    currentScreen: MutableState<String>,
    onRequestPermissions: (Set<String>) -> Unit,
    uiState: State<DashboardUiState>,
    topBarHeight: MutableState<Dp>,
) {
    LayoutContent(noData, viewModel, previousScreen, currentScreen, onRequestPermissions, uiState, topBarHeight)(currentComposer, 0)
}
