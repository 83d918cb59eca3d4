/*
 * Full-screen page of plain text under a Back button, used by the licenses and privacy-policy
 * screens.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/**
 * A full-screen page of plain [text] (its first line is the title) under a Back button; shared by
 * the licenses and privacy-policy screens.
 */
@Composable
internal fun TextScreen(text: String, onBack: () -> Unit) {
    val colors = LocalAppColors.current
    // The background comes before the insets padding, so it fills behind the system bars, while
    // the Back button and the text stay inside the safe area.
    Column(
        Modifier.fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        TextButton(onClick = onBack, modifier = Modifier.padding(horizontal = 8.dp)) {
            Text(text = "Back", color = colors.accent, style = AppTypography.label)
        }
        // Only the text scrolls, and the Back button stays fixed above it. verticalScroll comes
        // before padding, so the padding scrolls with the text instead of framing it.
        Text(
            text = text,
            color = colors.textPrimary,
            style = AppTypography.body,
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 8.dp),
        )
    }
}
