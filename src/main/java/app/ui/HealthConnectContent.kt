/*
 * Picks which top-level screen the health dashboard shows and hosts its in-app navigation.
 * StatusContent reads the view model's UI state and ranks its flags into one ScreenState. It then
 * shows a loading, update, install or connect screen, or hands off to MainNavigation.
 * MainNavigation keeps the current and previous screen names in saveable state and passes them to
 * HealthDashboardContent and the fallback CurrentScreenContent. It maps Back to a return to the
 * previous screen. openPlayStore tries a store link, then a web link, and shows a toast if neither
 * can start.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.browse.ScreenState
import app.sync.HealthViewModel as DashboardViewModel
import app.health.data.Availability
import app.ui.common.ConnectScreen
import app.ui.common.InstallScreen
import app.ui.common.LoadingScreen
import app.ui.common.UpdateRequiredScreen
import app.ui.common.hasAnyData
import theme.LocalAppColors as LocalGlassConfig
import app.ui.layout.LocalBottomContentPadding
import dev.chrisbanes.haze.HazeState

@Composable
fun MainNavigation(
    viewModel: DashboardViewModel,
    demoMode: Boolean,
    onRequestPermissions: (Set<String>) -> Unit,
    noData: Boolean
) {
    val glassConfig = LocalGlassConfig.current
    val uiState = viewModel.uiState.collectAsState()
    // Screen names survive configuration changes and process recreation, and both start at "home".
    val currentScreen = rememberSaveable { mutableStateOf("home") }
    val previousScreen = rememberSaveable { mutableStateOf("home") }
    val hazeState = remember { HazeState() }
    val density = LocalDensity.current
    // Bar heights are passed down as mutable state so callees can update them. The bottom bar
    // starts at 74.dp.
    val topBarHeight = remember { mutableStateOf(0.dp) }
    val bottomBarHeight = remember { mutableStateOf(74.dp) }

    // Check if we're on a main screen
    val isOnMainScreen = when (currentScreen.value) {
        "home", "trends", "settings" -> true
        else -> false
    }

    val screenContent: @Composable () -> Unit = {
        CurrentScreenContent(
            noData = noData,
            viewModel = viewModel,
            previousScreen = previousScreen,
            currentScreen = currentScreen,
            onRequestPermissions = onRequestPermissions,
            uiState = uiState,
            topBarHeight = topBarHeight
        )
    }

    // Back leaves a detail screen; on the main screens the system handles it
    BackHandler(enabled = !isOnMainScreen) {
        // Restores the previous screen name and leaves previousScreen itself unchanged.
        currentScreen.value = previousScreen.value
    }

    // Content bottom padding is the bar height plus 32.dp. With the initial 74.dp, for example,
    // this gives 106.dp.
    CompositionLocalProvider(LocalBottomContentPadding provides bottomBarHeight.value + 32.dp) {
        HealthDashboardContent(
            palette = glassConfig,
            hazeState = hazeState,
            hazeEnabled = demoMode,
            density = density,
            selectedTab = currentScreen,
            viewModel = viewModel,
            previousTab = previousScreen,
            onRequestPermissions = onRequestPermissions,
            fallbackContent = screenContent,
            topBarHeight = topBarHeight,
            sampleBannerEnabled = isOnMainScreen,
            state = uiState,
            bottomBarHeight = bottomBarHeight
        )
    }
}

@Composable
fun StatusContent(
    viewModel: DashboardViewModel,
    demoMode: Boolean,
    onAllow: () -> Any,
    onInstall: () -> Unit,
    onTryDemo: () -> Unit,
    onRequestPermissions: (Set<String>) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val isLoading = uiState.isLoading
    val isDemo = uiState.demoMode
    val availability = uiState.availability
    val hasNoPermissions = uiState.grantedReads.isEmpty()
    val isSyncing = uiState.isSyncing
    val hasNoSync = uiState.dataReadAt == null
    val hasNoData = uiState.cards.isEmpty()
    val hasData = hasAnyData(uiState.cards)
    // NO_DATA is chosen only for today's date, so a past date without data still reaches the
    // dashboard.
    val isToday = uiState.selectedDate == uiState.today

    // Determine the correct state based on all flags (ordered by priority)
    val state = when {
        // Loading takes precedence - check first before other conditions
        isLoading -> ScreenState.LOADING
        // Demo mode comes next
        isDemo -> ScreenState.DEMO
        // Availability issues
        availability == Availability.UPDATE_REQUIRED -> ScreenState.UPDATE_REQUIRED
        // Any availability other than AVAILABLE or UPDATE_REQUIRED falls through to the install
        // screen.
        availability != Availability.AVAILABLE -> ScreenState.INSTALL
        // Permissions
        hasNoPermissions -> ScreenState.CONNECT
        // First sync still running with nothing to show yet
        (isSyncing && hasNoSync && hasNoData) -> ScreenState.LOADING
        (isToday && !hasData) -> ScreenState.NO_DATA
        else -> ScreenState.DASHBOARD
    }

    // DEMO, NO_DATA and DASHBOARD all reach MainNavigation, and only NO_DATA sets its noData flag.
    when (state) {
        ScreenState.LOADING -> LoadingScreen(null)
        ScreenState.UPDATE_REQUIRED -> UpdateRequiredScreen(onInstall, onTryDemo, null)
        ScreenState.INSTALL -> InstallScreen(onInstall, onTryDemo, null)
        ScreenState.CONNECT -> {
            val context = LocalContext.current
            // The context is read during composition, because LocalContext.current can't be read
            // inside the click lambda.
            ConnectScreen(onAllow, onTryDemo, { openPlayStore(context) }, null)
        }
        else -> MainNavigation(viewModel, demoMode, onRequestPermissions, state == ScreenState.NO_DATA)
    }
}

fun openPlayStore(context: Context) {
    val pkg = "com.google.android.apps.healthdata"
    // The market scheme targets a store app. The https link is tried next, for devices where only
    // a browser can open it.
    val candidates = listOf(
        "market://details?id=$pkg",
        "https://play.google.com/store/apps/details?id=$pkg"
    )

    for (u in candidates) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(u))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // startActivity throws when nothing handles the URI, and the loop then moves on to the
            // next candidate. The first success returns at once.
            context.startActivity(intent)
            return
        } catch (_: Exception) { /* try next */
        }
    }

    // If we get here, neither Play nor a browser exists
    Toast.makeText(
        context,
        "This device has no app store or browser to install Health Connect from.",
        Toast.LENGTH_LONG
    ).show()
}
