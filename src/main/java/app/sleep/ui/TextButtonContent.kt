/*
 * Supplies the text label for a button row, choosing one of three fixed labels by an integer
 * variant and drawing it in the given colour.
 */
package app.sleep.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class TextButtonContent(private val color: Color, private val variant: Int) {
    @Composable
    fun RowScope.Content() {
        // Variant 0 shows "Save & previous day" at 14 sp and variant 1 shows "Grant access". Any
        // other value, including a negative one, shows "Retry". The last two use 13 sp.
        when (variant) {
            0 -> Text(
                text = "Save & previous day",
                color = color,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            1 -> Text(
                text = "Grant access",
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            else -> Text(
                text = "Retry",
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
