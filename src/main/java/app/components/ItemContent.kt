package app.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import theme.AppColors
import theme.AppTypography

/** Trailing action of the sleep section header (kind 6): "Add sleep", which sets [state] true. */
@Suppress("UNCHECKED_CAST")
fun ItemContent(colors: AppColors, state: MutableState<*>, kind: Int): @Composable () -> Unit = {
    TextButton(onClick = { (state as MutableState<Any?>).value = true }) {
        Text("Add sleep", color = colors.accent, style = AppTypography.label)
    }
}
