/*
 * Draws one day's samples on a Compose canvas with start and end times below it, and moves a
 * shared cursor to the sample nearest a tap or horizontal drag. drawSampleList keeps only samples
 * inside the margin window and derives a padded value axis from them. It passes both, with the
 * cursor, to ChartContent. Touch positions go through seekToNearestSample, which writes the
 * nearest sample's seconds into cursor, and the accessibility description reads that same cursor.
 * sampleToX and sampleToY map seconds and values to pixels, and drawLabel places text beside a
 * point.
 */
package app.health.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chart.DayChartData
import chart.MarginSpec
import chart.Sample
import theme.AppTypography.fontFamily as AppFontFamily
import theme.AppTypography.label as LabelTextStyle
import theme.LocalAppColors
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Inset on each side of the width that seekToNearestSample removes before mapping a touch to time.
 */
val edgePadding = 4.dp
val sideMargin = 16.dp
val markerSize = 26.dp
/**
 * Horizontal gap drawLabel leaves between the anchor x and the label text.
 */
val labelGap = 9.dp

@Composable
fun drawSampleList(
    samples: List<Sample>,
    margin: MarginSpec,
    chart: DayChartData?,
    cursor: MutableIntState,
    locale: Locale,
    modifier: Modifier = Modifier,
    height: Dp,
) {
    val colors = LocalAppColors.current
    val font = rememberTextMeasurer()
    val visible = remember(samples, margin) {
        // Keeps samples with seconds from margin.min up to but excluding margin.max, so a sample
        // exactly at margin.max is never drawn or selectable.
        samples.filter { sample -> sample.seconds in margin.min until margin.max }
    }
    // Value axis padded by 6 and widened outward to multiples of 5.
    val bounds = remember(visible) {
        if (visible.isEmpty()) {
            null
        } else {
            // Example: values 62 to 88 give 56 and 94, which widen to the axis 55..95.
            val low = visible.minOf { it.value } - 6
            val high = visible.maxOf { it.value } + 6
            IntRange((floor(low / 5.0) * 5).toInt(), (ceil(high / 5.0) * 5).toInt())
        }
    }
    val axis =
        TextStyle(
            color = colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = AppFontFamily,
        )
    val title =
        TextStyle(
            color = colors.textSecondary,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
        )
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(height)
                .semantics {
                    // Announces the time of the sample the cursor points at, or the whole window
                    // as a range when no visible sample matches.
                    contentDescription =
                        visible.firstOrNull { it.seconds == cursor.intValue }
                            ?.let { formatTimeOfDay(it.seconds, locale) }
                            ?: (formatTimeOfDay(margin.min, locale) + " - " + formatTimeOfDay(margin.max, locale))
                }
                .pointerInput(margin, visible) {
                    // Keying on margin and visible restarts this detector when either changes, so
                    // it never seeks within a stale list.
                    detectTapGestures { offset ->
                        seekToNearestSample(offset.x, margin, visible, cursor)
                    }
                }
                .pointerInput(margin, visible) {
                    // Only the pointer position is used, so the cursor tracks the finger whatever
                    // the drag amount.
                    detectHorizontalDragGestures { change, _ ->
                        seekToNearestSample(change.position.x, margin, visible, cursor)
                    }
                },
            onDraw = ChartContent(bounds, margin, chart, visible, colors, cursor, font, axis, locale, title),
        )
        Row(
            Modifier.fillMaxWidth().padding(top = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val short = LabelTextStyle.copy(letterSpacing = 0.sp)
            Text(
                text = formatTimeOfDay(margin.min, locale),
                color = colors.textSecondary,
                style = short,
            )
            Text(
                text = formatTimeOfDay(margin.max, locale),
                color = colors.textSecondary,
                style = short,
            )
        }
    }
}

/**
 * Linear map from seconds to x; example: min 0, span 3600, width 400, left 8 and time 1800 give
 * 208.
 */
fun sampleToX(left: Float, margin: MarginSpec, span: Int, width: Float, time: Int): Float =
    (time - margin.min).toFloat() / span * width + left

/**
 * Canvas y grows downward, so values rise from size.height - bottom; example: height 200, bottom
 * 20, axis 55..95, chartHeight 160 and value 75 give 100.
 */
fun DrawScope.sampleToY(bottom: Float, axisMin: Int, axisMax: Int, chartHeight: Float, value: Int): Float =
    size.height - bottom - (value - axisMin).toFloat() / (axisMax - axisMin) * chartHeight

fun PointerInputScope.seekToNearestSample(
    x: Float,
    margin: MarginSpec,
    samples: List<Sample>,
    cursor: MutableIntState,
) {
    val edge = edgePadding.toPx()
    val usable = size.width - 2 * edge
    // coerceAtLeast keeps a very narrow width from dividing by zero or flipping sign, and touches
    // in the padding clamp to the window ends; example: width 408, edge 8 and x 204 give 0.5.
    val fraction = ((x - edge) / usable.coerceAtLeast(1f)).coerceIn(0f, 1f)
    val nearest = findNearestSample((fraction * (margin.max - margin.min) + margin.min).toInt(), samples)
    // With no samples there is no nearest one, and the cursor keeps its value.
    if (nearest != null) {
        cursor.intValue = nearest.seconds
    }
}

/**
 * Clamps to 0..86399 because LocalTime.ofSecondOfDay throws outside one day, so 86400 prints as
 * 11:59 PM in an English locale.
 */
fun formatTimeOfDay(seconds: Int, locale: Locale): String =
    LocalTime.ofSecondOfDay(seconds.coerceIn(0, 86399).toLong())
        .format(DateTimeFormatter.ofPattern("h:mm a", locale))

fun DrawScope.drawLabel(
    font: TextMeasurer,
    text: String,
    style: TextStyle,
    x: Float,
    y: Float,
    right: Boolean,
) {
    val layout = font.measure(text, style)
    val gap = labelGap.toPx()
    // With right set, the label ends gap px left of x; otherwise it starts gap px right of x.
    // Subtracting firstBaseline puts the text baseline on y.
    drawText(
        layout,
        topLeft = Offset(
            if (right) x - gap - layout.size.width else x + gap,
            y - layout.firstBaseline,
        ),
    )
}

/**
 * Returns null for an empty list, and on ties the sample listed first: for target 100, samples at
 * 90 and 110 give whichever comes earlier.
 */
fun findNearestSample(target: Int, samples: List<Sample>): Sample? =
    samples.minByOrNull { abs(it.seconds - target) }
