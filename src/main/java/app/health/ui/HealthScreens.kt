/*
 * Holds one screen-level composable, the empty-today prompt: a centred column with a title, a line
 * about Health Connect syncing and a Refresh button. The member is @JvmStatic, so it is also
 * reachable as a static method on HealthScreens.
 */
package app.health.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/** Screen-level composables Java callers reach as HealthScreens.X(..., composer, changed). */
object HealthScreens {

    /** The home route when today has no data yet: says so and offers a fresh read. */
    @JvmStatic
    @Composable
    fun EmptyDataPrompt(onRefresh: () -> Unit, modifier: Modifier) {
        // The theme colours are read once here, and every text and the button take their colours
        // from this value.
        val colors = LocalAppColors.current
        // The padding is added inside the caller's modifier, so the caller's size and placement
        // apply outside the 24.dp inset. Vertical centring only shows when the caller gives the
        // column more height than its content needs.
        Column(
            modifier.padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = "No data for today yet", color = colors.textPrimary, style = AppTypography.title, textAlign = TextAlign.Center)
            Spacer(Modifier.height(12.dp))
            Text(
                text = "Nothing has been recorded in Health Connect today. Data from your apps and devices shows up here once it syncs.",
                color = colors.textSecondary,
                style = AppTypography.body,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))
            // The button passes onRefresh straight through and keeps no loading state, so each tap
            // calls it again. It uses the accent colours instead of the Material defaults.
            Button(
                onClick = onRefresh,
                colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
            ) {
                Text("Refresh")
            }
        }
    }
}
