package app.browse

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.sync.HealthViewModel
import app.ui.ComposableContent
import settings.DisplayUnitsOption
import settings.Settings

/** The unit picker of one settings row: the option's unit systems, the current one selected. */
@Composable
internal fun DataTypeRow(option: DisplayUnitsOption, viewModel: HealthViewModel, preferences: MutableState<Settings>) {
    ComposableContent(option, viewModel, preferences)(currentComposer, 0)
}

/** The "Reduce visual effects" switch; a change is saved through GoalSettingHandler mode 3. */
@Composable
internal fun VisualEffectsSwitch(viewModel: HealthViewModel, settings: MutableState<Settings>) {
    val onChange = remember(viewModel) { GoalSettingHandler(viewModel, 3) }
    Switch(
        checked = settings.value.reduceEffects,
        onCheckedChange = { enabled -> onChange(if (enabled) 1 else 0) },
    )
}
