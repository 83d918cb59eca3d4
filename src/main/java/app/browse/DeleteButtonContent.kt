/*
 * Draws a delete button's label in the full text color when the button is primary and in the muted
 * color otherwise.
 */
package app.browse

import theme.AppColors as Strings
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class DeleteButtonContent(
    private val isPrimary: Boolean,
    private val colors: Strings,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
            Text(
                "Delete",
                color = if (isPrimary) colors.text else colors.textMuted,
            )
    }
}
