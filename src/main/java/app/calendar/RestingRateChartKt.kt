/*
 * Draws a per-hour bar chart of rate values in Compose. A weighted row of bar columns sits in a
 * fixed-height plot box, and an optional dashed line marks highlightValue. A right-hand axis shows
 * the top, middle and bottom of bounds, with a label row and a legend underneath. Vertical
 * positions come from scaleValue, which maps an Int in bounds to a dp offset from the top of the
 * plot, and from barSpan, which turns a RangeBar or SingleBar into a clamped top and height. Every
 * part that needs bounds is skipped when bounds is null.
 */
package app.calendar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chart.BarItem
import chart.EmptyBar
import chart.FutureHourBar
import chart.RangeBar
import chart.SingleBar
import theme.AppTypography as AppTextStyles
import theme.LocalAppColors
import app.ui.common.Palette
import app.ui.common.AppDimens as Radii
import app.ui.theme.Spacing

/**
 * Base sizes in dp, before font scaling; plotHeight is also the height that scaleValue and barSpan
 * map values into.
 */
val plotHeight = 124f
val axisWidth = 26f


@Composable
fun restingRateChart(
    bars: List<BarItem>,
    axisLabels: List<String>,
    bounds: IntRange?,
    highlightValue: Int?,
    barColor: Color,
    modifier: Modifier,
    highlightIndex: Int,
    onBarClick: (Int) -> Unit,
    labelFor: (Int) -> String?,
) {
    val colors = LocalAppColors.current
    val density = LocalDensity.current
    // Only larger text grows the chart, and only up to 1.4: a font scale of 1.2 gives a plot
    // 148.8dp tall, while 2.0 is capped to 1.4 and gives 173.6dp.
    val scale = density.fontScale.coerceIn(1.0f, 1.4f)
    val plotHeightDp = (plotHeight * scale).dp
    val axisWidthDp = (axisWidth * scale).dp
    val gridColor = colors.onSurface.copy(alpha = 0.7f)
    val dashPx = with(density) { 3.dp.toPx() }
    val dashSpacePx = with(density) { 4.dp.toPx() }
    val effect =
        PathEffect.dashPathEffect(
            floatArrayOf(dashPx, dashSpacePx),
            phase = 0f
        )

    Column(modifier = modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.standard)) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(plotHeightDp)
            ) {
                if (highlightValue != null && bounds != null) {
                    // Computed in dp, because it is passed plotHeightDp.value; the Canvas below
                    // turns it into pixels.
                    val y = scaleValue(highlightValue, bounds, plotHeightDp.value)
                    // Dashed line at the highlighted value
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        val yPx = y.dp.toPx()
                        drawLine(
                            color = barColor,
                            start = Offset(0f, yPx),
                            end = Offset(size.width, yPx),
                            strokeWidth = 1.dp.toPx(),
                            pathEffect = effect
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // Each bar gets an equal-weight column spaced 3dp apart. The bottom label row
                    // uses the same weight and spacing, so its columns line up with the bars when
                    // axisLabels has as many entries as bars.
                    bars.forEachIndexed { index, bar ->
                        val label = labelFor(index)
                        val isHighlighted = (index == highlightIndex)
                        val shape = RoundedCornerShape(Radii.small)
                        // A bar becomes clickable and announced to accessibility only when
                        // labelFor gives it a label; otherwise its column has no click or
                        // description.
                        val barModifier = if (label != null) {
                            Modifier
                                .semantics { contentDescription = label }
                                .clickable { onBarClick(index) }
                        } else {
                            Modifier
                        }
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .then(barModifier)
                        ) {
                            // A FutureHourBar draws nothing, but it still fills its weighted slot
                            // so the remaining bars keep their positions. An EmptyBar shows a 3dp
                            // outlined stub at the bottom, with a stronger border when
                            // highlighted.
                            when (bar) {
                                is FutureHourBar -> {}
                                is EmptyBar ->
                                    Box(
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .fillMaxWidth()
                                            .height(3.dp)
                                            .clip(shape)
                                            .border(1.dp, if (isHighlighted) gridColor else Palette.divider, shape)
                                    )
                                is RangeBar, is SingleBar -> {
                                    // Without bounds there is no scale, so value bars are not
                                    // drawn at all.
                                    val span = if (bounds != null) barSpan(bar, bounds, plotHeightDp.value) else null
                                    if (span != null) {
                                        val (top, barHeight) = span
                                        // The bar is placed by offsetting from the top of the
                                        // plot. Its gradient runs from full barColor at the top to
                                        // half alpha at the bottom.
                                        Box(
                                            modifier = Modifier
                                                .align(Alignment.TopCenter)
                                                .offset(y = top.dp)
                                                .fillMaxWidth()
                                                .height(barHeight.dp)
                                                .clip(shape)
                                                .background(Brush.verticalGradient(listOf(barColor, barColor.copy(alpha = 0.5f))))
                                                .then(if (isHighlighted) Modifier.border(1.dp, gridColor, shape) else Modifier)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The axis column has the same height as the plot, and SpaceBetween pins the first
            // label to the top, the last to the bottom and the middle one to the centre. This
            // matches scaleValue, which puts bounds.last at 0 and bounds.first at the full height.
            if (bounds != null) {
                Column(
                    modifier = Modifier
                        .width(axisWidthDp)
                        .height(plotHeightDp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Integer division rounds down: bounds 41..100 give a middle label of 70.
                    val mid = (bounds.last + bounds.first) / 2
                    listOf(bounds.last, mid, bounds.first).forEach { value ->
                        Text(
                            text = value.toString(),
                            modifier = Modifier.fillMaxWidth(),
                            color = colors.secondaryText,
                            textAlign = TextAlign.End,
                            style = AppTextStyles.label.copy(letterSpacing = 0.sp)
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(Spacing.standard))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (bounds != null) Modifier.padding(end = axisWidthDp + Spacing.standard) else Modifier),
            horizontalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            axisLabels.forEach { label ->
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Text(
                        text = label,
                        modifier = Modifier.wrapContentWidth(unbounded = true),
                        color = colors.secondaryText,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        maxLines = 1,
                        style = AppTextStyles.label.copy(fontWeight = FontWeight.Medium, letterSpacing = 0.sp)
                    )
                }
            }
        }
        // Same condition as the dashed line in the plot, so the legend appears only when that line
        // is drawn.
        if (highlightValue != null && bounds != null) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Spacing.standard)
            ) {
                // Legend sample of the dashed resting-rate line
                Canvas(modifier = Modifier.size(14.dp, 1.dp)) {
                    // The stroke width equals the 1dp canvas height, so the sample fills the
                    // canvas exactly and uses the same dash pattern as the plot line.
                    drawLine(
                        color = barColor,
                        start = Offset(0f, size.height / 2),
                        end = Offset(size.width, size.height / 2),
                        strokeWidth = size.height,
                        pathEffect = effect
                    )
                }
                Text(
                    "Resting rate · bars show each hour's low to high",
                    color = colors.secondaryText,
                    style = AppTextStyles.caption
                )
            }
        }
    }
}

// Top offset and height of a bar, both in dp, kept inside the plot area
private fun barSpan(bucket: BarItem, bounds: IntRange, height: Float): Pair<Float, Float>? {
    // Rejects an empty or single-value range, which would otherwise divide by zero in scaleValue.
    if (bounds.last - bounds.first <= 0) return null
    val (top, barHeight) = when (bucket) {
        is RangeBar -> {
            // A higher value maps to a smaller y, so the high end gives the top. For bounds
            // 40..100 and height 124, high 90 gives top 20.67 and low 60 gives 82.67, so the
            // height is 62. The minimum of 5 keeps close values visible.
            val top = scaleValue(bucket.high, bounds, height)
            top to maxOf(5f, scaleValue(bucket.low, bounds, height) - top)
        }
        is SingleBar -> (scaleValue(bucket.value, bounds, height) - 2.5f) to 5f
        else -> return null
    }
    // The top is clamped so the whole bar stays inside the plot; a value above bounds.last is
    // pinned to 0. If the bar is taller than the plot, the upper limit drops to 0.
    return top.coerceIn(0f, (height - barHeight).coerceAtLeast(0f)) to barHeight
}

/**
 * Linear map, inverted so that bounds.last is at the top (0) and bounds.first is at the bottom
 * (height). For bounds 40..100 and height 124, value 70 gives (1 - 30/60) * 124 = 62. Values
 * outside bounds give results outside 0..height.
 */
fun scaleValue(value: Int, bounds: IntRange, height: Float) =
    ((1f - (value - bounds.first).toFloat() / (bounds.last - bounds.first)) * height)
