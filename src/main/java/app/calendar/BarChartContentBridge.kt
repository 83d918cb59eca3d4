/*
 * Adapts callers that pass untyped lists and lambdas, plus a composer and flag ints, to the typed
 * BarChartBody, which runs through ComposeBridge.call with that composer.
 */
package app.calendar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import calendar.pager.Bar
import runtime.ComposeBridge

/**
 * [BarChartBody] in the shape compiled-form callers use: the 11 parameters, then the composer,
 * one $changed int and the $default mask (bit 6 = modifier, bit 10 = baseline).
 */
object BarChartContent {
    /**
     * Static and named drawBarChart on the JVM, so it is called without going through the object
     * instance.
     */
    @JvmStatic
    @JvmName("drawBarChart")
    fun drawBarChart(
        bars: List<*>,
        axisLabels: List<String>,
        goal: Int?,
        caption: String?,
        highlightedIndex: Int,
        barColor: Color,
        modifier: Modifier?,
        selectedIndex: Int,
        onBarClick: (Any?) -> Any?,
        barDescription: (Any?) -> Any?,
        baseline: Int?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        // The bar list cast is unchecked, and descriptions must return a String or null. A
        // defaults value of 64 or a null modifier gives the plain Modifier, and 1024 drops a
        // passed baseline.
        @Suppress("UNCHECKED_CAST")
        BarChartBody(
            bars as List<Bar>,
            axisLabels,
            goal,
            caption,
            highlightedIndex,
            barColor,
            if (defaults and 64 != 0 || modifier == null) Modifier else modifier,
            selectedIndex,
            { index -> onBarClick(index) },
            { index -> barDescription(index) as String? },
            if (defaults and 1024 != 0) null else baseline,
        )
    }
}
