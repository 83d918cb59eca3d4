package app.browse

import androidx.compose.runtime.Composable
import app.ui.common.UpperCaseLabel

/**
 * The section headers of the settings list (SettingsListContent), in screen order; the same
 * captions as the SettingsSectionContent header modes 0-5.
 */
internal object ListSingletons {
    @Composable
    fun connectionHeader() = UpperCaseLabel("HEALTH CONNECT")

    /** Above the unit pickers (DataTypeCards: one row per DisplayUnitsOption). */
    @Composable
    fun dataTypesHeader() = UpperCaseLabel("UNITS")

    /** Above step source, water sources and reduce visual effects (StepSourceCards). */
    @Composable
    fun sourcesHeader() = UpperCaseLabel("PREFERENCES")

    @Composable
    fun dailyGoalsHeader() = UpperCaseLabel("GOALS")

    /** Above export, local history, import and delete (SettingsSection). */
    @Composable
    fun settingsHeader() = UpperCaseLabel("YOUR DATA")

    @Composable
    fun aboutHeader() = UpperCaseLabel("ABOUT")
}
