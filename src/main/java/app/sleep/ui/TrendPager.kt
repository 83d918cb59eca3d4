package app.sleep.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import runtime.ComposeBridge
import theme.AppTypography
import theme.LocalAppColors

// What PagerPageContent, the Trends pager's page, calls by the names it gives them.

/** A page of a HorizontalPager in compiled form: (scope, page, composer, changed). */
typealias ComposeLambda4 = (PagerScope, Any?, Any, Any?) -> Any

/** Loads the sections of one trends window: the blocks [timelinePane] draws, top to bottom. */
typealias ComposeLambda3 = suspend (TrendPeriod) -> List<*>

/** A produceState producer. */
typealias ComposeLambda2 = suspend ProduceStateScope<Any?>.() -> Unit

/** The producer of a trends page: hands the sections [loader] reads for [period] to the state. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadTrendProducer(loader: ComposeLambda3, period: TrendPeriod, completion: Any?): ComposeLambda2 = {
    value = loader(period)
}

/** [androidx.compose.runtime.produceState] with three keys, for code that passes the composer. */
internal fun produceState(initial: Any?, key1: Any?, key2: Any?, key3: Any?, producer: ComposeLambda2, composer: Any): State<Any?> {
    var state: State<Any?>? = null
    ComposeBridge.call(composer as Composer) { state = androidx.compose.runtime.produceState(initial, key1, key2, key3, producer) }
    return state!!
}

/** A [androidx.compose.foundation.layout.Box] whose [content] emits through the composer itself. */
internal fun Box(modifier: Modifier, contentAlignment: Alignment, composer: Any, content: () -> Unit) =
    ComposeBridge.call(composer as Composer) { androidx.compose.foundation.layout.Box(modifier, contentAlignment) { content() } }

/** material3 Text with a colour and a size. */
internal fun Text(text: String, color: Color, fontSize: TextUnit, composer: Any) =
    ComposeBridge.call(composer as Composer) { androidx.compose.material3.Text(text, color = color, fontSize = fontSize) }

/**
 * One trends window: its dates, then each section block, a compiled content lambda taking
 * (scope, composer, changed), in the order given.
 */
@Suppress("UNUSED_PARAMETER")
fun timelinePane(sections: List<*>, period: TrendPeriod, composer: Any, changed: Int) = ComposeBridge.call(composer as Composer) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        androidx.compose.material3.Text(period.label, style = AppTypography.label, color = LocalAppColors.current.textSecondary)
        for (section in sections) {
            @Suppress("UNCHECKED_CAST")
            (section as (Any?, Any?, Any?) -> Any?).invoke(null, currentComposer, 0)
        }
    }
}
