/*
 * Draws a label in the accent color in one of two ways: inside a row, at 14 sp in mode 0 and 13 sp
 * otherwise, or as a lazy-list item with a spacer above it and page padding on both sides.
 */
package app.browse

import theme.AppColors
import app.ui.theme.Spacing
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

class ErrorTextButtonContent(val mode: Int, val label: String, val colors: AppColors) {
    @Composable
    fun RowScope.Content() {
        val size = if (mode == 0) 14 else 13
        Text(
            text = label,
            color = colors.accent,
            fontSize = size.sp,
        )
    }

    @Composable
    fun LazyItemScope.ItemContent() { Spacer(Modifier.height(Spacing.itemGap))
        // The item form ignores mode and always uses 13 sp.
        Text(label, color = colors.accent, fontSize = 13.sp, modifier = Modifier.padding(horizontal = Spacing.pagePadding)) }
}
