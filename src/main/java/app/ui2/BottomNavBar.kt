/*
 * Draws a floating bottom navigation bar with one equal-width tab per entry in tabs. The caller
 * owns the selection: a tab shows as selected when its route equals activeTab, and a tap only
 * reports that route through onTabChange. The bar also reports its measured height in dp through
 * onHeightChanged. Its background comes from hazeEffect, which is blurred or flat depending on
 * blurEnabled and on device support.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.R
import theme.AppTypography as AppTextStyles
import app.ui.common.AppDimens as Dimens
import theme.LocalAppColors
import dev.chrisbanes.haze.HazeState

/**
 * List order is the left-to-right order on screen, and the route strings must match the values
 * passed as activeTab.
 */
val tabs = listOf(
    BottomTab(R.drawable.ic_nav_drop, "home", "Today"),
    BottomTab(R.drawable.ic_nav_trending_up, "trends", "Trends"),
    BottomTab(R.drawable.ic_nav_settings, "settings", "Settings"),
)

/**
 * This value is also used as the bottom gap above the navigation bar inset.
 */
val horizontalPadding = 16.dp
/**
 * Caps the bar width on wide screens; the outer Box centers the narrower bar.
 */
val maxWidth = 600.dp

@Composable
fun BottomBar(
    activeTab: String,
    onTabChange: (String) -> Unit,
    hazeState: HazeState,
    modifier: Modifier,
    blurEnabled: Boolean,
    onHeightChanged: (Dp) -> Unit
) {
    val density = LocalDensity.current
    val shape = RoundedCornerShape(Dimens.navBarCorner)
    // The outer Box applies the system navigation bar insets first and then the side and bottom
    // gaps, so the bar floats above the inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(start = horizontalPadding, end = horizontalPadding, bottom = horizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        // reports the bar height in dp to the caller
        val onBarSizeChanged: (IntSize) -> Unit = remember(density) {
            { size -> onHeightChanged(with(density) { size.height.toDp() }) }
        }
        // Modifier order matters here. onSizeChanged sees the Row size including its inner padding
        // but not the outer gaps. shadow comes before clip so the shadow is not clipped away, and
        // the border is drawn over the haze background.
        Row(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .fillMaxWidth()
                .onSizeChanged(onBarSizeChanged)
                .shadow(elevation = 14.dp, shape = shape, clip = false)
                .clip(shape)
                .hazeEffect(hazeState, blurEnabled, shape)
                .border(1.dp, Color.White.copy(alpha = 0.14f), shape)
                .selectableGroup()
                .padding(horizontal = 6.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // If activeTab matches no route, no tab is shown as selected.
            tabs.forEach { tab ->
                TabItem(
                    tab = tab,
                    selected = tab.route == activeTab,
                    onClick = { onTabChange(tab.route) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
fun TabItem(
    tab: BottomTab,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val colors = LocalAppColors.current
    // One color drives both the icon tint and the label, using the accent color when selected.
    val contentColor = if (selected) colors.accent else colors.inactive

    // The whole column is the touch target, and it is announced with the Tab role inside the Row's
    // selectable group.
    Column(
        modifier = modifier
            .selectable(selected = selected, role = Role.Tab, onClick = onClick)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 40 by 28 dp pill sits behind the icon and is tinted with the accent color at 16% alpha
        // only when selected.
        Box(
            modifier = Modifier
                .size(40.dp, 28.dp)
                .clip(RoundedCornerShape(Dimens.tabIndicatorCorner))
                .background(if (selected) colors.accent.copy(alpha = 0.16f) else Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description; the label text below names the tab.
            Icon(
                painter = painterResource(tab.icon),
                contentDescription = null,
                modifier = Modifier.size(if (selected) 22.dp else 21.dp),
                tint = contentColor
            )
        }

        Spacer(modifier = Modifier.height(3.dp))

        // Selected labels switch from Medium to SemiBold weight.
        Text(
            text = tab.label,
            color = contentColor,
            style = AppTextStyles.label.copy(
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
            )
        )
    }
}
