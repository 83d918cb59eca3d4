/*
 * Renders a glass card with a coloured label and, under it, a status view chosen from a
 * WeightLoadState. Loading shows a small spinner. NotConnected and Error show a message plus an
 * action button wired to onConnect or onRetry, and the other listed states show a message or
 * nothing. The caller's colour is used for the label, spinner, messages and buttons.
 */
package app.sleep.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.diagnostics.WeightLoadState

@Composable
private fun StatusCard(
    label: String,
    color: Color,
    state: WeightLoadState,
    onConnect: () -> Unit,
    onRetry: () -> Unit,
) {
    GlassCard {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(label, color = color)
            when (state) {
                is WeightLoadState.Loading        -> CircularProgressIndicator(Modifier.size(22.dp), color = color, strokeWidth = 2.dp)
                is WeightLoadState.NotConnected   -> {
                    StatusMessage(color, "Not connected")
                    // Zero content padding drops the TextButton's default inset, so "Connect"
                    // starts at the column's edge like the message above it.
                    TextButton(onConnect, contentPadding = PaddingValues(0.dp)) { Text("Connect", color = color) }
                }
                is WeightLoadState.Empty          -> StatusMessage(color, "No data yet")
                is WeightLoadState.Error          -> {
                    StatusMessage(color, "Couldn't load")
                    TextButton(onRetry, contentPadding = PaddingValues(0.dp)) { Text("Retry", color = color) }
                }
                is WeightLoadState.Ready          -> Spacer(Modifier.height(0.dp))
                is WeightLoadState.Denied         -> StatusMessage(color, "Permission needed")
                is WeightLoadState.Unavailable    -> StatusMessage(color, "Not available")
            }
        }
    }
}
