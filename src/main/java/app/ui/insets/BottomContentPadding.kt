package app.ui.insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.ui.layout.LocalBottomContentPadding

/**
 * Bottom padding for a scrolling screen, so its last item can scroll clear of the floating
 * bottom bar and the system navigation bar below it.
 */
@Composable
fun bottomContentPadding(): Dp =
    LocalBottomContentPadding.current + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
