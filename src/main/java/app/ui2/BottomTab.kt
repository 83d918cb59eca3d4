/*
 * Holds one tab's drawable resource id, route key and visible label.
 */
package app.ui2

class BottomTab(
    val icon: Int,
    val route: String,
    val label: String
)
