/*
 * Provides a generic segmented control and the default label function it uses. SimpleSelector
 * marks a segment selected when its option equals the selected value. A tap only calls onSelect
 * and changes nothing itself, so the caller must hold the selection and pass the new value back
 * in. optionLabel turns enum constants into capitalised words for the default labels.
 */
package app.health.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.LocalAppColors

/** Enum constants read as words ("DAY" -> "Day"); anything else as its toString(). */
fun optionLabel(option: Any?): String =
    if (option is Enum<*>) option.name.lowercase().replaceFirstChar { it.uppercase() } else option.toString()

/**
 * Segmented control: one equal-width segment per option, the [selected] one filled with the
 * accent at low alpha. Tapping a segment calls [onSelect] with its option.
 */
@Composable
fun <T> SimpleSelector(
    options: List<T>,
    selected: T,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: (T) -> String = ::optionLabel,
) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(12.dp)
    // Clip and background come before the 3dp padding, so the track fill runs under the inset and
    // the segments sit inside it. selectableGroup lets accessibility services treat the segments
    // as one group.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.cardFill, shape)
            .padding(3.dp)
            .selectableGroup(),
    ) {
        // Selection is tested with ==, so equal duplicate options both show as selected. An empty
        // options list draws an empty track.
        options.forEach { option ->
            val isSelected = option == selected
            // Weight 1f makes every segment the same width, whatever its label. The segment corner
            // of 9dp equals the track's 12dp minus its 3dp padding, so the inner curve follows the
            // track edge. Role.Tab is what accessibility services announce.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(9.dp))
                    .background(if (isSelected) colors.accent.copy(alpha = 0.16f) else Color.Transparent)
                    .selectable(selected = isSelected, role = Role.Tab, onClick = { onSelect(option) })
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // A selected segment's text uses the accent colour and SemiBold. Other segments
                // use secondary text and Medium.
                Text(
                    text = label(option),
                    color = if (isSelected) colors.accent else colors.textSecondary,
                    style = AppTypography.label.copy(
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
                    ),
                )
            }
        }
    }
}
