package app.ui.layout

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Space the screens leave at the bottom of their content for the floating bottom bar: the
 * bar's measured height plus its margins (provided by MainNavigation). It leaves out the system
 * navigation bar, which the bar sits above.
 */
val LocalBottomContentPadding = compositionLocalOf<Dp> { 0.dp }
