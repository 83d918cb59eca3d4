/*
 * Builds the bodies of the source-related settings dialogs. Muted water sources are read from the
 * settings state and unmuted through the view model. The activity-source picker only reports a
 * package name through its callback, with null meaning automatic. A separate save button passes a
 * held state value to a confirm callback and then dismisses the dialog. All text colors come from
 * the AppColors palette passed in as strings.
 */
package app.browse

import settings.Settings as AppSettings
import app.sync.HealthViewModel
import theme.AppColors as Strings
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.health.data.SourceCandidate
import app.view.SourceRadioRow

/**
 * Settings are read during composition, so the list recomposes when the settings state changes.
 */
internal class MutedWaterSourcesContent(
    private val settings: MutableState<AppSettings>,
    private val context: Context,
    private val viewModel: HealthViewModel,
    private val strings: Strings,
) {

    @Composable
    operator fun invoke() {
        Column {
            Text(
                "Every app that logs water into Health Connect counts toward your daily total. " +
                    "If another app writes water you didn't drink, tap its entry on the Hydration " +
                    "screen to stop counting it. Muted apps are listed here.",
                color = strings.textMuted,
                fontSize = 13.sp,
            )
            // When nothing is muted, only the explanation text shows and the spacer is left out.
            if (settings.value.mutedWaterSources.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                // Sorting by package name keeps the row order stable however the set is stored.
                for (packageName in settings.value.mutedWaterSources.sorted()) {
                    // Falls back to the last part of the package name when the app can't be looked up.
                    val label = remember(packageName) {
                        runCatching {
                            context.packageManager
                                .getApplicationLabel(context.packageManager.getApplicationInfo(packageName, 0))
                                .toString()
                        }.getOrNull()
                            ?: packageName.substringAfterLast('.').replaceFirstChar { it.uppercase() }
                    }
                    Row(
                        Modifier.fillMaxWidth().padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            label,
                            Modifier.weight(1f),
                            color = strings.text,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // The row stays until the settings state no longer lists this package.
                        TextButton(onClick = { viewModel.unmuteWaterSource(packageName) }) {
                            Text("Unmute", color = strings.text)
                        }
                    }
                }
            }
        }
    }
}

/**
 * selected holds the chosen package name, and null means Automatic.
 */
internal class SourceSettingsContent(
    private val selected: String?,
    private val callback: (String?) -> Unit,
    private val items: List<SourceCandidate>,
    private val strings: Strings,
) {

    @Composable
    operator fun invoke() {
        Column {
            Text(
                "When more than one app writes activity into Health Connect, JalbeTec counts " +
                    "just one so nothing gets double counted. Automatic picks your wearable. " +
                    "This applies to steps, distance, calories, floors and workouts.",
                color = strings.textMuted,
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(12.dp))

            SourceRadioRow(
                label = "Automatic",
                selected = selected == null,
                muted = false,
                onClick = { callback(null) },
            )
            // Sources that are not reporting stay selectable, but they are drawn muted with a
            // suffix on their label.
            for (source in items) {
                SourceRadioRow(
                    label = if (source.available) source.label else "${source.label} (not reporting)",
                    selected = selected == source.packageName,
                    muted = !source.available,
                    onClick = { callback(source.packageName) },
                )
            }
        }
    }
}

/**
 * value is read at click time, so the latest edit made in the dialog is what gets saved.
 */
internal class ConfirmButtonContent<T>(
    private val value: MutableState<T>,
    private val onConfirm: (T) -> Unit,
    private val onDismiss: () -> Unit,
    private val strings: Strings,
) {

    @Composable
    operator fun invoke() {
        // Confirm runs before dismiss, so the value is handed off while the dialog is still open.
        TextButton(onClick = {
            onConfirm(value.value)
            onDismiss()
        }) {
            Text("Save", color = strings.text)
        }
    }
}
