package app.ui.theme

import androidx.compose.ui.unit.dp

/** Spacing tokens (dp) shared by the screens; several names are used for the same step. */
object Spacing {
    val xxs = 2.dp
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp

    val small = 8.dp
    val medium = 12.dp
    val large = 16.dp

    /** Gap between a chart and its value axis. */
    val standard = 8.dp
    val spacing = 8.dp
    val gap = 8.dp
    val itemGap = 8.dp
    /** Between a card title and its first line. */
    val titleGap = 4.dp
    val sectionGap = 24.dp
    val sectionSpacing = 24.dp

    /** Horizontal padding of page content. */
    val pagePadding = 16.dp
    val screenPadding = 16.dp
    /** Inner padding of cards. */
    val horizontalPadding = 16.dp
    val verticalPadding = 14.dp
}
