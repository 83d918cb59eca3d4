/*
 * Stateless content holder whose mode picks either a settings section caption (modes 0 to 5) or a
 * button label (Delete for 6, Cancel for anything else); the companion exposes one shared instance
 * for each text.
 */
package app.browse

import app.ui.common.UpperCaseLabel as CaptionText
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class SettingsSectionContent(val mode: Int) {
    @Composable
    fun LazyItemScope.Content() {
        // Modes outside 0 to 5 draw nothing here.
        when (mode) {
            0 -> CaptionText("HEALTH CONNECT")
            1 -> CaptionText("UNITS")
            2 -> CaptionText("PREFERENCES")
            3 -> CaptionText("GOALS")
            4 -> CaptionText("YOUR DATA")
            5 -> CaptionText("ABOUT")
        }
    }
    @Composable
    fun RowScope.ButtonContent() {
        // Every mode except 6 shows Cancel, including the header modes.
        when (mode) {
            6 -> Text("Delete")
            else -> Text("Cancel")
        }
    }
    companion object {
        val healthConnectHeader = SettingsSectionContent(0)
        val unitsHeader = SettingsSectionContent(1)
        val preferencesHeader = SettingsSectionContent(2)
        val goalsHeader = SettingsSectionContent(3)
        val yourDataHeader = SettingsSectionContent(4)
        val aboutHeader = SettingsSectionContent(5)
        val deleteLabel = SettingsSectionContent(6)
        val cancelLabel = SettingsSectionContent(7)
    }
}
