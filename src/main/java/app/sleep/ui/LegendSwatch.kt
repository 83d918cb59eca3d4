package app.sleep.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTypography

/** Legend key: a small rounded square in [fill], outlined in [border] when one is given. */
@Composable
fun LegendSwatch(fill: Color, border: Color?) {
    val shape = RoundedCornerShape(3.dp)
    Box(
        Modifier
            .size(10.dp)
            .background(fill, shape)
            .then(if (border != null) Modifier.border(1.dp, border, shape) else Modifier),
    )
}

/** One-line state of a metric card ("Not connected", "No data yet") in the card's colour. */
@Composable
fun StatusMessage(color: Color, text: String) {
    Text(text = text, color = color, style = AppTypography.bodySmall)
}
