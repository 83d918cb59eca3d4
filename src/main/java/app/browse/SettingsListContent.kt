/*
 * Builds the settings screen as lazy list content. invoke adds headers and cards in a fixed order:
 * a top block, then connection, data types, sources, daily goals and settings, and finally an
 * about block ending with privacy and licenses. The class holds all of the screen's states and
 * passes each card the subset it reads. waterSourceState is the Settings state shared by the data
 * type, step source and daily total cards. Cards are built with variant 1, so each one is drawn
 * inside its own InfoCard.
 */
package app.browse

import androidx.compose.runtime.currentComposer
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.sleep.ui.ComposeContentLambda
import androidx.activity.result.ActivityResultLauncher
import app.data.history.HistoryStats
import app.health.data.ConnectionState
import units.DisplayUnits
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import settings.Settings
import theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * Because it is a function of LazyListScope, an instance can be handed straight to a lazy list as
 * its content builder.
 */
internal class SettingsListContent(
    private val dataStore: AppColors,
    private val connectionState: ConnectionState,
    private val context: Context,
    private val stepState: MutableState<DashboardUiState>,
    private val fileRepository: HealthViewModel,
    private val waterSourceState: MutableState<Settings>,
    private val sourceState: MutableState<Settings>,
    private val dailyStatsState: MutableState<Settings>,
    private val sourceSelectionState: MutableState<Settings>,
    private val healthFormatter: DisplayUnits,
    private val permissionState: CoroutineScope,
    private val settingsNavigator: ActivityResultLauncher<Array<String>>,
    private val pastUnlockedState: MutableState<HistoryStats>,
    private val stepsState: MutableState<Boolean>,
    private val caloriesState: MutableState<Boolean>,
    private val hydrationState: MutableState<Boolean>,
    private val visualEffectsState: MutableState<Boolean>,
    private val exportState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val content = dataStore
        // The shared lambda with code 10 is invoked directly, using the composer of this item.
        scope.item { ComposeContentLambda(content, 10).invoke(this, currentComposer, 0) }
        scope.item { ListSingletons.connectionHeader() }
        val connectionContent = connectionState
        val stepContent = stepState
        val contextContent = context
        // Cards are built once per invoke, outside the item lambdas, so recomposing an item reuses
        // the same instance and its captured states.
        val connectionFn = ConnectionStatusCard(1, content, connectionContent, contextContent, stepContent)
        // No key is passed to any item, so items are tracked by position and inserting one shifts
        // all that follow.
        scope.item { connectionFn.invoke(this) }
        scope.item { ListSingletons.dataTypesHeader() }
        val dataFileContent = fileRepository
        val waterContent = waterSourceState
        val dataFn = DataTypeCards(1, content, dataFileContent, waterContent)
        scope.item { dataFn.invoke(this) }
        scope.item { ListSingletons.sourcesHeader() }
        val sourceContent = sourceState
        val dailyContent = dailyStatsState
        // By argument order, stepState becomes settingsState, waterSourceState becomes
        // healthState, sourceState stays sourceState, and dailyStatsState becomes
        // waterSourceState.
        val stepSourceFn = StepSourceCards(1, content, stepContent, waterContent, sourceContent, dailyContent, dataFileContent)
        scope.item { stepSourceFn.invoke(this) }
        scope.item { ListSingletons.dailyGoalsHeader() }
        val healthFormatterContent = healthFormatter
        val sourceSelContent = sourceSelectionState
        // Here sourceSelectionState supplies the click handlers and waterSourceState supplies the
        // goal values.
        val dailyFn = DailyTotalsCards(1, content, sourceSelContent, healthFormatterContent, waterContent)
        scope.item { dailyFn.invoke(this) }
        scope.item { ListSingletons.settingsHeader() }
        val exportContent = exportState
        val busyContent = busyState
        val sectionContent = settingsNavigator
        // The settings item receives the coroutine scope held as permissionState, the launcher,
        // the flag states, and the export text and busy states.
        scope.item { SettingsItem(permissionState, dataFileContent, contextContent, content, sectionContent, stepsState, caloriesState, pastUnlockedState, hydrationState, visualEffectsState, exportContent, busyContent) }
        scope.item { ListSingletons.aboutHeader() }
        scope.item { ComposeContentLambda(content, 12).invoke(this, currentComposer, 0) }
        // Last item; the privacy and licenses section closes the list.
        scope.item { PrivacyLicensesSection(content, contextContent).invoke(this) }
    }
}
