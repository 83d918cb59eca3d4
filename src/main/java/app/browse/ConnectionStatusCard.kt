/*
 * Draws the connection status section: a status row whose text depends on which connection state
 * is held, a separator from ProgressIndicator, and a row whose click runs DiagnosticsAction.
 * Variant 0 emits the rows directly. Any other variant builds a variant 0 copy inside InfoCard, so
 * the same rows serve both the bare and the carded layout.
 */
package app.browse

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.health.data.ConnectionState
import app.health.data.Connected
import app.health.data.Disconnected
import app.health.data.Partial
import theme.AppColors
import app.sync.DashboardUiState
import app.health.ui.OptionalSpacer as ProgressIndicator
import app.health.ui.InfoCard
import app.health.ui.SectionHeader
import app.ui.DiagnosticsAction

internal class ConnectionStatusCard(
    private val variant: Int,
    private val dataStore: AppColors,
    private val connectionState: ConnectionState,
    private val context: Context,
    private val pastUnlockedState: MutableState<DashboardUiState>,
) {
    @Composable
    operator fun invoke(cardContent: Any) {
        // Variant 0 draws the rows; any other variant wraps them in a card.
        if (variant == 0) {
            // Copied into a local so each `is` branch below smart-casts and can read readCount and
            // totalReads from the narrowed type.
            val connectionState = connectionState
            val statusText = when (connectionState) {
                is Connected -> "Connected"
                is Partial -> "Partly connected"
                else -> "Not connected"
            }
            // For example, Partial with readCount 3 and totalReads 5 gives "Reading 3 of 5 data
            // types. Grant the rest to fill in the gaps."
            val subtitle = when (connectionState) {
                is Connected -> {
                    // The suffix is added only when history reading is granted, giving for example
                    // "Reading 4 data types · Past data unlocked"; otherwise nothing is appended.
                    val pastData = if (pastUnlockedState.value.historyReadGranted) " · Past data unlocked" else ""
                    "Reading ${connectionState.readCount} data types$pastData"
                }
                is Partial -> "Reading ${connectionState.readCount} of ${connectionState.totalReads} data types. " +
                    "Grant the rest to fill in the gaps."
                else -> "Grant access to see your data"
            }
            SectionHeader(
                primary = statusText,
                subtitle = subtitle,
                onClick = null,
            )
            ProgressIndicator(dataStore)
            // The click action is rebuilt only when cardContent or context changes; otherwise the
            // remembered one is reused across recompositions.
            SectionHeader(
                primary = "Manage in Health Connect",
                subtitle = "Change which data JalbeTec can read",
                onClick = remember(cardContent, context) { DiagnosticsAction(context, 2) },
            )
        } else {
            InfoCard(dataStore) {
                // The card body's receiver becomes cardContent, which keys the remembered click
                // action in the inner call.
                ConnectionStatusCard(0, dataStore, connectionState, context, pastUnlockedState).invoke(this)
            }
        }
    }
}
