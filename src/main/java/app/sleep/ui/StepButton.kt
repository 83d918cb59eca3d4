/*
 * Draws a round, tappable stepper button: a disc tinted with the accent colour, a thin border, and
 * the symbol centred in the accent colour, in a default or smaller size.
 */
package app.sleep.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * Round stepper button showing [symbol] ("−", "+", "‹", "›") in [accent]; [small] is the size
 * of the fine steps beside the value.
 */
@Composable
fun StepButton(symbol: String, accent: Color, colors: AppColors, small: Boolean = false, onClick: () -> Unit) {
    // The small size is 36 dp across with 18 sp text, and the default is 44 dp with 22 sp.
    val size = if (small) 36.dp else 44.dp
    // Clipping to CircleShape before clickable keeps the press ripple inside the circle; the fill
    // is the accent at 12% opacity.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(accent.copy(alpha = 0.12f), CircleShape)
            .border(1.dp, colors.border, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = symbol,
            color = accent,
            fontSize = if (small) 18.sp else 22.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
