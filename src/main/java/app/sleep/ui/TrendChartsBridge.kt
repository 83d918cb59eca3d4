package app.sleep.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import runtime.ComposeBridge

/**
 * [drawBar] in the shape the Java caller uses (ReadingDeleteAction): the colour as its packed
 * long, then the composer and one $changed int. TrendChartsKt.kt itself compiles to TrendChartsKtKt.
 */
object TrendChartsKt {
    @JvmStatic
    fun drawBar(color: Long, modifier: Modifier, composer: Composer, changed: Int) = ComposeBridge.call(composer) {
        app.sleep.ui.drawBar(Color(color.toULong()), modifier)
    }
}
