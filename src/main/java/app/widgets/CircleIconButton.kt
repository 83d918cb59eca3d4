/*
 * Draws a 36 dp round button showing a plus sign in the given colour over a pale tint of that
 * colour. It is clickable as a button and announced through the given description.
 */
package app.widgets

import androidx.compose.foundation.background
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Round "+" button in [color], announced as [contentDescription]. */
@Composable
fun CircleIconButton(color: Color, contentDescription: String, onClick: () -> Unit) {
    // Clip comes before clickable, so the press ripple stays inside the circle; the background is
    // drawn with the colour at 0.18 alpha.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(color.copy(alpha = 0.18f), CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        // The glyph uses the full colour, so it stands out against the tinted circle.
        Text(text = "+", color = color, fontSize = 20.sp, fontWeight = FontWeight.Medium)
    }
}
