/*
 * Draws the source rows: the step source (automatic or a chosen app, with a fallback notice), a
 * count of muted water sources, and a visual effects toggle, with a ProgressIndicator call between
 * each pair. The step row combines the picker state in settingsState with the stored source in
 * healthState. Clicks go through StateClickHandler with sourceState and waterSourceState. Variant
 * 0 emits the rows, and other variants wrap a variant 0 copy in InfoCard.
 */
package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import theme.AppColors
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import settings.Settings
import app.health.ui.SectionHeader
import app.health.ui.OptionalSpacer as ProgressIndicator
import app.health.ui.InfoCard

internal class StepSourceCards(
    private val variant: Int,
    private val dataStore: AppColors,
    private val settingsState: MutableState<DashboardUiState>,
    private val healthState: MutableState<Settings>,
    private val sourceState: MutableState<Settings>,
    private val waterSourceState: MutableState<Settings>,
    private val fileRepository: HealthViewModel,
) {
    @Composable
    operator fun invoke(cardContent: Any) {
        // Variant 0 draws the rows; any other variant wraps them in a card.
        if (variant == 0) {
            val pickerUi = settingsState.value
            val selection = pickerUi.activitySource

            // The stored choice is compared against candidate packageName values; null means
            // automatic.
            val confirmedSource = healthState.value.source

            // Label of the chosen app, looked up only when both a stored choice and picker data
            // exist; it is null if no candidate matches.
            val sourceLabel = when {
                confirmedSource != null && selection != null ->
                    selection.candidates.find { it.packageName == confirmedSource }?.label
                else -> null
            }

            // Cases are checked in order. No choice with a label gives "Automatic, using X", and
            // no choice without one gives "Automatic". A fallback gives "A isn't reporting, using
            // X", with "Your choice" when A has no label. Otherwise the row shows the label or, if
            // none was found, the stored package name itself.
            val subtitleText = when {
                confirmedSource == null && selection?.label != null ->
                    "Automatic, using ${selection.label}"
                confirmedSource == null -> "Automatic"
                selection != null && selection.overrideFellBack ->
                    "${sourceLabel ?: "Your choice"} isn't reporting, using ${selection.label}"
                else -> sourceLabel ?: confirmedSource
            }

            // remember has no keys, so the handler made on first composition is kept for as long
            // as this row stays composed.
            SectionHeader(
                primary = "Step source",
                subtitle = subtitleText,
                onClick = remember { StateClickHandler(sourceState, 11) },
            )

            ProgressIndicator(dataStore)

            // An empty list gives "Counting water from every app", one entry gives "1 app not
            // counted", and three entries give "3 apps not counted".
            val verb = when {
                healthState.value.mutedWaterSources.isEmpty() -> "Counting water from every app"
                healthState.value.mutedWaterSources.size == 1 -> "1 app not counted"
                else -> "${healthState.value.mutedWaterSources.size} apps not counted"
            }
            val subtitle2 = verb

            SectionHeader(
                primary = "Water sources",
                subtitle = subtitle2,
                onClick = remember { StateClickHandler(waterSourceState, 12) },
            )

            ProgressIndicator(dataStore)

            // The switch is bound to the repository and to healthState.
            SectionHeader(
                primary = "Reduce visual effects",
                subtitle = "Swaps the frosted glass for a simple tint. Try this if the app crashes or flickers.",
                trailing = { VisualEffectsSwitch(fileRepository, healthState) },
            )
        } else {
            InfoCard(dataStore) {
                StepSourceCards(0, dataStore, settingsState, healthState, sourceState, waterSourceState, fileRepository).invoke(this)
            }
        }
    }
}
