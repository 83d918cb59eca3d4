package app.ui.common

import androidx.compose.ui.unit.dp

/** Corner radii (dp); the screens use several names for the same sizes. */
object AppDimens {
    val sm = 6.dp
    val small = 6.dp
    val smallCorner = 6.dp
    val medium = 12.dp
    val cornerRadius = 12.dp

    /** Ends of chart bars. */
    val barCornerRadius = 4.dp
    /** Day cells of the calendars. */
    val cell = 8.dp
    val CellCornerRadius = 8.dp
    /** Legend and marker dots. */
    val dot = 2.dp

    /** The floating bottom bar and its selected-tab pill. */
    val navBarCorner = 28.dp
    val tabIndicatorCorner = 14.dp
}
