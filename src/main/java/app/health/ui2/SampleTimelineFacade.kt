/*
 * Exposes the heart-rate timeline's top-level functions on a single object, so callers can write
 * SampleTimeline.x. Each extension receiver, such as DrawScope or PointerInputScope, becomes the
 * first parameter. The @JvmStatic members can be called as statics. drawSampleList also adapts its
 * inputs: it casts the untyped list to samples, treats a null modifier as Modifier, and turns the
 * Float height into dp. readingAt requires an exact second match, while findNearestSample picks
 * the closest sample.
 */
package app.health.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chart.DayChartData
import chart.MarginSpec
import chart.Sample
import java.util.Locale

/**
 * The heart-rate timeline's functions under the name its callers use (`SampleTimeline.x`), with
 * the receivers of the drawing and pointer helpers passed as the first argument.
 */
object SampleTimeline {
    /**
     * These values are read from the package-level properties once, when the object is first
     * initialised.
     */
    val markerSize: Dp = app.health.ui2.markerSize
    val sideMargin: Dp = app.health.ui2.sideMargin
    /** Left and right inset of the plot. */
    val minFont: Dp = edgePadding

    /**
     * The list is cast without checking its elements, so a non-Sample element fails only when it
     * is read, and the height is taken as a number of dp.
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun drawSampleList(samples: List<*>, margin: MarginSpec, chart: DayChartData?, cursor: MutableIntState, locale: Locale, modifier: Modifier?, height: Float) =
        app.health.ui2.drawSampleList(samples as List<Sample>, margin, chart, cursor, locale, modifier ?: Modifier, height.dp)

    /**
     * Forwards all arguments unchanged to the package-level mapping.
     */
    @JvmStatic
    fun sampleToX(left: Float, margin: MarginSpec, span: Int, width: Float, time: Int): Float =
        app.health.ui2.sampleToX(left, margin, span, width, time)

    @JvmStatic
    fun sampleToY(drawScope: DrawScope, bottom: Float, axisMin: Int, axisMax: Int, chartHeight: Float, value: Int): Float =
        drawScope.sampleToY(bottom, axisMin, axisMax, chartHeight, value)

    @JvmStatic
    fun seekToNearestSample(scope: PointerInputScope, x: Float, margin: MarginSpec, samples: List<Sample>, cursor: MutableIntState) =
        scope.seekToNearestSample(x, margin, samples, cursor)

    @JvmStatic
    fun drawLabel(drawScope: DrawScope, font: TextMeasurer, text: String, style: TextStyle, x: Float, y: Float, right: Boolean) =
        drawScope.drawLabel(font, text, style, x, y, right)

    @JvmStatic
    fun findNearestSample(target: Int, samples: List<Sample>): Sample? = app.health.ui2.findNearestSample(target, samples)

    @JvmStatic
    fun formatTimeOfDay(seconds: Int, locale: Locale): String = app.health.ui2.formatTimeOfDay(seconds, locale)

    /**
     * Gives the same text as formatTimeOfDay, because both forward to the same function.
     */
    @JvmStatic
    fun formatTime(seconds: Int, locale: Locale): String = app.health.ui2.formatTimeOfDay(seconds, locale)

    /** The sample taken exactly at second [cursor], if any. */
    @JvmStatic
    fun readingAt(cursor: Int, samples: List<Sample>): Sample? = samples.firstOrNull { it.seconds == cursor }
}
