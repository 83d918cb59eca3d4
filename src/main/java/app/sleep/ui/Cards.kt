package app.sleep.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import runtime.ComposeBridge

/**
 * [GlassCard] in the shape compiled-form Kotlin callers use: modifier, shape, content padding in
 * dp, the content lambda, then the composer, one $changed int and the $default mask (bit 1 =
 * shape, bit 2 = content padding; a null modifier means the default).
 */
object Cards {
    @JvmStatic
    fun glassCard(
        modifier: Modifier?,
        shape: Shape?,
        contentPadding: Float,
        content: (ColumnScope, Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        val body: @Composable ColumnScope.() -> Unit = { content(this, currentComposer, 0) }
        val m = modifier ?: Modifier
        val defaultShape = defaults and 2 != 0 || shape == null
        val defaultPadding = defaults and 4 != 0
        when {
            defaultShape && defaultPadding -> GlassCard(m, content = body)
            defaultShape -> GlassCard(m, contentPadding = contentPadding.dp, content = body)
            defaultPadding -> GlassCard(m, shape = shape!!, content = body)
            else -> GlassCard(m, shape!!, contentPadding.dp, body)
        }
    }
}
