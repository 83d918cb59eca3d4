/*
 * Draws one choice of a source picker. The whole row is the tap target and is announced as a radio
 * button, while the RadioButton inside only shows whether the choice is selected.
 */
package app.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/** One choice of a data source list: a radio button and [label], shown muted when [muted]. */
@Composable
fun SourceRadioRow(label: String, selected: Boolean, muted: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // Because selectable comes before padding, the 6 dp vertical padding lies inside the tappable
    // area, so taps just above or below the text still select the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null, so the button takes no taps of its own and the row's selectable handles
        // every tap, leaving a single control for touch and accessibility.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = colors.accent, unselectedColor = colors.textMuted),
        )
        Spacer(Modifier.width(8.dp))
        // Muted greys only the label; the button's colours depend on selection alone.
        Text(
            text = label,
            color = if (muted) colors.textMuted else colors.textPrimary,
            style = AppTypography.body,
        )
    }
}
