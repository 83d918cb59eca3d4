package app.health.screens

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.browse.StatsScreen
import app.browse.readingsScreen
import app.browse.sleepOverviewScreen
import app.sync.HealthViewModel

// Detail routes of HealthDashboardContent ("closeup", "bp", "weight") under the names it calls.

/** The heart-rate close-up of the day; [onHeartTab] is handed on as its back action. */
@Composable
fun SleepOverviewScreen(viewModel: HealthViewModel, onHeartTab: () -> Unit, modifier: Modifier) {
    // System Back takes the close-up's back action (the heart route), as its top bar's Back does.
    BackHandler(onBack = onHeartTab)
    sleepOverviewScreen(viewModel, onHeartTab, modifier)
}

@Composable
fun BloodPressureScreen(viewModel: HealthViewModel, onBack: () -> Unit, modifier: Modifier, onRequestPermissions: (Set<String>) -> Unit) {
    readingsScreen(viewModel, onBack, modifier, onRequestPermissions)
}

/** The weigh-in list and stats. */
@Composable
fun WeightScreen(viewModel: HealthViewModel, onBack: () -> Unit, modifier: Modifier, onRequestPermissions: (Set<String>) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    StatsScreen(viewModel, onBack, modifier) { onRequestPermissions(it as Set<String>) }
}
