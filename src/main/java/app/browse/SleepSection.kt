package app.browse

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.sleep.ui.GlassCard

/** A glass card section (the window card's frame): [shape] null keeps the card's own. */
object SleepSection {
    @Composable
    fun drawSection(modifier: Modifier, shape: Shape?, contentPadding: Dp, content: @Composable ColumnScope.() -> Unit) {
        if (shape == null) GlassCard(modifier, contentPadding = contentPadding, content = content)
        else GlassCard(modifier, shape, contentPadding, content)
    }
}
