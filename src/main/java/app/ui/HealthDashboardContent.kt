/*
 * Shows a health dashboard whose visible screen is chosen by the string in selectedTab, with a
 * measured top strip, a bottom navigation bar and an optional permission dialog layered above it.
 * Screens, the bottom bar and the dialog change navigation only by writing selectedTab and
 * previousTab, and recomposition then swaps the screen. The top strip's measured height goes into
 * topBarHeight, which is passed only to TrendsScreen as top padding. The bottom bar's reported
 * height goes into bottomBarHeight, and nothing here reads it.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.sleep.ui.SampleDataBanner
import app.health.screens.BloodPressureScreen
import app.health.screens.SleepOverviewScreen
import app.health.screens.WeightScreen
import app.health.ui.ActivityScreen
import app.health.ui.HeartScreen
import app.health.ui.HydrationScreen
import app.health.ui.SettingsScreen
import app.health.ui.SleepScreen
import app.health.ui.TrendsScreen
import theme.AppColors
import app.ui2.BottomBar as BottomNavBar
import app.ui2.hazeBackdrop
import app.ui2.hazeEffect as hazeSurface
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import dev.chrisbanes.haze.HazeState

/**
 * Callers own every MutableState passed in, so the tab and height values written here outlive this
 * composable and can be read outside it.
 */
@Composable
fun HealthDashboardContent(
    palette: AppColors,
    hazeState: HazeState,
    hazeEnabled: Boolean,
    density: Density,
    selectedTab: MutableState<String>,
    viewModel: HealthViewModel,
    previousTab: MutableState<String>,
    onRequestPermissions: (Set<String>) -> Unit,
    fallbackContent: @Composable () -> Unit,
    topBarHeight: MutableState<Dp>,
    sampleBannerEnabled: Boolean,
    state: State<DashboardUiState>,
    bottomBarHeight: MutableState<Dp>,
) {
    // Children of this Box are drawn in declaration order, so the screen content is at the bottom
    // and the top strip and bottom bar sit over it.
    Box(Modifier.fillMaxSize().background(palette.background)) {
        // The content layer and both bars take the same hazeState and hazeEnabled, which ties the
        // bars' haze rendering to this backdrop.
        Box(Modifier.fillMaxSize().hazeBackdrop(hazeState, hazeEnabled)) {
            // Any key not listed, including an unknown route passed to onNavigate, shows
            // fallbackContent. Only Trends sets previousTab before it navigates. For example,
            // Trends calling onNavigate("heart") stores "trends" and shows Heart, and Heart's
            // onBack then returns to "trends". Heart's onNavigate, Closeup's onHeartTab and the
            // bottom bar leave previousTab unchanged, so a later onBack goes to whatever tab was
            // stored last.
            when (selectedTab.value) {
                "trends" -> TrendsScreen(
                    viewModel = viewModel,
                    onNavigate = { route ->
                        previousTab.value = "trends"
                        selectedTab.value = route
                    },
                    onRequestPermissions = onRequestPermissions,
                    modifier = Modifier.fillMaxSize(),
                    topPadding = topBarHeight.value,
                )
                "heart" -> HeartScreen(
                    viewModel = viewModel,
                    onBack = { selectedTab.value = previousTab.value },
                    onNavigate = { route -> selectedTab.value = route },
                    modifier = Modifier.fillMaxSize(),
                    onRequestPermissions = onRequestPermissions,
                )
                "closeup" -> SleepOverviewScreen(
                    viewModel = viewModel,
                    onHeartTab = { selectedTab.value = "heart" },
                    modifier = Modifier.fillMaxSize(),
                )
                "bp" -> BloodPressureScreen(
                    viewModel = viewModel,
                    onBack = { selectedTab.value = previousTab.value },
                    modifier = Modifier.fillMaxSize(),
                    onRequestPermissions = onRequestPermissions,
                )
                "sleep" -> SleepScreen(
                    viewModel = viewModel,
                    onBack = { selectedTab.value = previousTab.value },
                    modifier = Modifier.fillMaxSize(),
                    onRequestPermissions = onRequestPermissions,
                )
                "activity" -> ActivityScreen(
                    viewModel = viewModel,
                    onBack = { selectedTab.value = previousTab.value },
                    modifier = Modifier.fillMaxSize(),
                    onRequestPermissions = onRequestPermissions,
                )
                "hydration" -> HydrationScreen(
                    viewModel = viewModel,
                    onBack = { selectedTab.value = previousTab.value },
                    modifier = Modifier.fillMaxSize(),
                    onRequestPermissions = onRequestPermissions,
                )
                "weight" -> WeightScreen(
                    viewModel = viewModel,
                    onBack = { selectedTab.value = previousTab.value },
                    modifier = Modifier.fillMaxSize(),
                    onRequestPermissions = onRequestPermissions,
                )
                "settings" -> SettingsScreen(
                    viewModel = viewModel,
                    modifier = Modifier.fillMaxSize(),
                )
                else -> fallbackContent()
            }
        }
        // Measure the top bar so screens can pad their content below it.
        Column(
            Modifier.align(Alignment.TopCenter)
                .onGloballyPositioned(
                    remember(density) {
                        { coordinates: LayoutCoordinates ->
                            topBarHeight.value = with(density) { coordinates.size.height.toDp() }
                        }
                    }
                )
        ) {
            // This Box has no content, so its height is only the status-bar inset padding. The
            // measured Column is therefore that inset alone, or the inset plus the banner.
            Box(
                Modifier.fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .hazeSurface(hazeState, hazeEnabled, RectangleShape)
            )
            // Both the caller's flag and the state's isSampleData must be true. Dismissing the
            // banner shrinks the Column, and the positioning callback then lowers topBarHeight;
            // for example, a 24dp inset plus a 48dp banner gives 72dp, and 24dp after dismissal.
            if (sampleBannerEnabled && state.value.isSampleData) {
                // A bare Modifier is passed, so the banner takes only the Column's width
                // constraints.
                SampleDataBanner(onDismiss = { viewModel.dismissSampleBanner() }, modifier = Modifier)
            }
        }
        // The height callback is remembered without keys, so BottomNavBar receives the same
        // lambda on every recomposition.
        BottomNavBar(
            activeTab = selectedTab.value,
            onTabChange = { route -> selectedTab.value = route },
            hazeState = hazeState,
            modifier = Modifier.align(Alignment.BottomCenter),
            blurEnabled = hazeEnabled,
            onHeightChanged = remember { { height: Dp -> bottomBarHeight.value = height } },
        )
        // Copying the prompt into a local val keeps it smart-cast to non-null inside the button
        // lambdas below.
        val writePrompt = state.value.writePrompt
        if (writePrompt != null) {
            // Every way out of the dialog calls dismissWritePrompt. Confirm first requests the
            // prompt's permissions, using the captured writePrompt, and then dismisses it.
            AlertDialog(
                onDismissRequest = { viewModel.dismissWritePrompt() },
                confirmButton = {
                    TextButton(onClick = {
                        onRequestPermissions(writePrompt.permissions)
                        viewModel.dismissWritePrompt()
                    }) {
                        // The button labels come from the platform's own OK and Cancel strings, so
                        // they follow the system locale. The title is a fixed literal.
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.dismissWritePrompt() }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { Text("Permission needed") },
                text = { Text(writePrompt.message) },
            )
        }
    }
}
