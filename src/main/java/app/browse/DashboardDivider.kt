package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.health.ui.DashboardComponents
import app.health.ui.OptionalSpacer
import theme.LocalAppColors

/** The divider between list rows: the settings-row divider in the current palette (the modifier is unused, always null). */
@Composable
internal fun DashboardComponents.divider(modifier: Modifier?) {
    OptionalSpacer(LocalAppColors.current)
}
