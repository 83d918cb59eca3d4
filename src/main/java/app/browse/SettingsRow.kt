package app.browse

import androidx.compose.runtime.Composable
import app.health.ui.SectionHeader

/**
 * A settings row (app.health.ui.SectionHeader) with its parts named as the data and about sections
 * name them: [title], [body] and the row's click [onAction].
 */
@Composable
internal fun SettingsRow(title: String, body: String?, onAction: (() -> Any?)? = null) {
    SectionHeader(primary = title, subtitle = body, onClick = onAction)
}
