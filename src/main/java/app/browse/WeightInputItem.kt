/*
 * Draws the top item of a lazy list in one of two forms. Variant 0 shows the Sleep section header
 * with an item trailing it. Every other variant shows a Weight title bar with a back button and an
 * add button. invoke takes the composer explicitly and hands off to the composable Content through
 * ComposeBridge, so Content is where the layout lives.
 */
package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.ItemContent
import app.health.ui.DetailHeader as SectionHeader
import app.ui.common.Palette.addButton as AddButtonColor
import theme.AppColors
import app.widgets.CircleIconButton

class WeightInputItem(
    val onClick: () -> Unit,
    val theme: AppColors,
    val weightState: MutableState<*>,
    val variant: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Matches the three-argument function type and runs Content inside the supplied composer.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = ComposeBridge.call(composer) { Content(scope) }

    @Composable
    fun Content(scope: LazyItemScope) {
        when (variant) {
            0 -> {
                SectionHeader(
                    onClick,
                    "Today",
                    "Sleep",
                    theme.sleepAccent,
                    trailing = ItemContent(theme, weightState, 6)
                )
            }
            else -> {
                // statusBarsPadding comes first, so the 16/12 dp padding is measured below the
                // status bar inset rather than from the top of the screen.
                Row(
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 40 dp box clipped with 20 dp corners is a full circle, since each radius
                    // is half the side. Because clip comes before clickable, the touch ripple
                    // stays inside the circle.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color.White.copy(alpha = 0.06f), RectangleShape)
                            .clickable(onClick = onClick),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "\u2039",
                            color = theme.text,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = "Weight",
                        color = theme.text,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // A weight of 1f takes all leftover width, which pushes the add button to the
                    // far end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // Remembered on weightState, so the same StateAction is reused across
                    // recompositions until the state object changes.
                    val onAddWeight = remember(weightState) { StateAction(weightState, 25) }
                    CircleIconButton(AddButtonColor, "Add weight", onClick = { onAddWeight() })
                }
            }
        }
    }
}
