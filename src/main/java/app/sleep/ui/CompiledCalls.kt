package app.sleep.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.store.ComposableLambdas
import layout.MeasurePolicies
import layout.Spacers
import material.TextComposables
import runtime.ComposeBridge

// Library and app composables in the compiled shape WorkoutScreenBlock calls them (the composer,
// $changed and $default ints passed explicitly; R8-dropped parameters left out).

internal fun Spacer(modifier: Modifier, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
    Spacers.spacer(composer, modifier)

internal fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
    MeasurePolicies.column(arrangement, alignment, composer, changed)

internal fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
    MeasurePolicies.row(arrangement, alignment, composer, changed)

internal fun rememberComposableLambda(key: Int, @Suppress("UNUSED_PARAMETER") tracked: Boolean, block: Any, composer: Composer): ComposableLambda =
    ComposableLambdas.remember(key, block, composer)

/** material3 Text; a size or spacing given as 0L is unspecified. */
internal fun Text(
    text: String, modifier: Modifier?, color: Color, fontSize: Any, fontWeight: FontWeight?,
    letterSpacing: Long, textDecorationOrAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = TextComposables.text(
    text, modifier, color, fontSize as? TextUnit ?: TextUnit.Unspecified, fontWeight, TextUnit.Unspecified,
    textDecorationOrAlign, TextUnit.Unspecified, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
)

/** [GlassCard] (bit 1: shape, bit 2: padding). */
internal fun GlassCard(
    modifier: Modifier, shape: Shape?, contentPadding: Float, content: ComposableLambda,
    composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int, defaults: Int,
) = ComposeBridge.call(composer) {
    val padding = if (defaults and 4 != 0) 16.dp else contentPadding.dp
    if (defaults and 2 != 0 || shape == null) {
        GlassCard(modifier, contentPadding = padding) { content.invoke(this, currentComposer, 0) }
    } else {
        GlassCard(modifier, shape, padding) { content.invoke(this, currentComposer, 0) }
    }
}

/** The colour and weight constants as R8 named them. */
internal val Color.Companion.c: Color get() = White
internal val FontWeight.Companion.j: FontWeight get() = Bold

/** The permission request of a card's action: RequestTypeCallback (kind 5 asks for blood pressure). */
typealias ActionHandler = RequestTypeCallback

/** Card bodies by kind: ComposeContentLambda (kind 6 is the "Connect blood pressure" card). */
typealias WaterEntryLambda = ComposeContentLambda
