package app.sleep.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/**
 * The frosted card every dashboard and detail section sits in: a translucent fill with a
 * hairline border, its content laid out as a column inside [contentPadding]. The JVM name stays
 * GlassCard (no Dp mangling), the shape compiled callers use.
 */
@JvmName("GlassCard")
@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(20.dp),
    contentPadding: Dp = 16.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalAppColors.current
    // The modifier comes first so a caller's padding lies outside the card and its clickable
    // covers the whole card.
    Column(
        modifier = modifier
            .clip(shape)
            .background(colors.cardFill, shape)
            .border(1.dp, colors.border, shape)
            .padding(contentPadding),
        content = content,
    )
}
