package app.hydration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.ui.common.ActionRow
import app.ui.common.UpperCaseLabel

/** Header row content of the movement card. */
val MovementHeaderContent: @Composable RowScope.() -> Unit = {
    UpperCaseLabel("Movement")
    ActionRow(null)
}
