/*
 * Renders a settings card with two tappable rows, privacy policy and open source licenses,
 * separated by a spacer. Each row's action is a DiagnosticsAction built from the stored context.
 * invoke lets a caller draw it from any LazyItemScope.
 */
package app.browse

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.DiagnosticsAction
import app.health.ui.OptionalSpacer
import app.browse.SettingsRow as SectionHeader
import app.health.ui.InfoCard as SettingsCard
import theme.AppColors

class PrivacyLicensesSection(
    private val settingsState: AppColors,
    private val context: Context,
) {
    /** Draws the item in the settings list's item scope. */
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) { Item() }

    @Composable
    fun LazyItemScope.Item() {
        SettingsCard(settingsState) {
            PrivacyBlock(settingsState)
        }
    }

    @Composable
    private fun PrivacyBlock(settingsState: AppColors) {
        // Remembering the action per context keeps the same callback object across recompositions
        // and makes a new one only if the context changes.
        val privacyAction = remember(context) { DiagnosticsAction(context, 4) }
        SectionHeader(
            title = "Privacy policy",
            body = "How Wellnote handles your health data",
            onAction = privacyAction,
        )
        OptionalSpacer(settingsState)
        val licensesAction = remember(context) { DiagnosticsAction(context, 5) }
        SectionHeader(
            title = "Open source licenses",
            body = "Third-party software Wellnote is built with",
            onAction = licensesAction,
        )
    }
}
