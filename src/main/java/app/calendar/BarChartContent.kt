/*
 * Lays out a bar chart in Compose: BarChartBody stacks a bar area of fixed height, a row of axis
 * labels and an optional caption, and sizes each bar through barHeight. Bars and labels use the
 * same 3dp spacing and equal weights, so label i sits under bar i only when both lists have the
 * same length. The vertical scale is worked out once per composition from the values
 * filterIntegers returns, the goal and the baseline. The goal line is drawn on a Canvas behind the
 * bars with the same barHeight, so it lines up with the top of a bar of the goal value.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import calendar.pager.Bar
import calendar.pager.FutureBar
import calendar.pager.NoValueBar
import calendar.pager.ValueBar
import theme.AppTypography
import theme.LocalAppColors
import app.ui.common.Palette
import app.ui.common.AppDimens as Radius
import app.ui.theme.Spacing
import app.calendar.filterIntegers

/** Height of the bar area at normal font scale. */
val BarAreaHeight: Dp = 124.dp

/**
 * Bar chart body.
 */
@Composable
fun BarChartBody(
    bars: List<Bar>,
    axisLabels: List<String>,
    goal: Int?,
    caption: String?,
    highlightedIndex: Int,
    barColor: Color,
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onBarClick: (Int) -> Unit,
    barDescription: (Int) -> String?,
    baseline: Int? = null,
) {
    val colors = LocalAppColors.current
    val density = LocalDensity.current
    // The bar area grows with the font scale, up to 1.4 times.
    val chartHeight = density.fontScale.coerceIn(1.0f, 1.4f) * BarAreaHeight
    val values = filterIntegers(bars)
    // The top of the scale is the largest of the goal, the biggest value and 1; the floor of 1
    // keeps it positive when every value is zero or the list is empty. Example: goal 8000 and
    // values up to 6500 give maxValue 8000, so the goal line ends up 8dp below the top of the
    // area.
    val maxValue = maxOf(goal ?: 0, maxOf(values.maxOrNull() ?: 0, 1))
    // A null baseline measures bars from zero.
    val baseValue = baseline ?: 0
    val selectedColor = colors.accent.copy(alpha = 0.7f)

    Column(modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().height(chartHeight)) {
            if (goal != null) {
                val goalHeight = barHeight(goal, maxValue, chartHeight, baseValue)
                Canvas(Modifier.fillMaxSize()) {
                    // Canvas y grows downward, so the line is placed goalHeight above the bottom
                    // edge, where a bar of the goal value would end.
                    val y = size.height - with(density) { goalHeight.toPx() }
                    drawLine(
                        color = colors.textSecondary,
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = with(density) { 1.dp.toPx() },
                    )
                }
            }
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Each bar takes an equal share of the width through weight(1f). The index passed
                // to the callbacks and compared with selectedIndex and highlightedIndex is the
                // bar's position in bars.
                bars.forEachIndexed { index, bar ->
                    val description = barDescription(index)
                    val isSelected = index == selectedIndex
                    val shape = RoundedCornerShape(Radius.sm)
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .then(
                                // Only bars with a description can be clicked.
                                if (description == null) {
                                    Modifier
                                } else {
                                    Modifier
                                        .semantics { contentDescription = description }
                                        .clickable { onBarClick(index) }
                                }
                            ),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        // FutureBar draws nothing but still fills its slot, so later bars keep
                        // their places. NoValueBar shows a 3dp outlined stub, and ValueBar gets a
                        // filled bar.
                        when (bar) {
                            is FutureBar -> {}
                            is NoValueBar -> {
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(3.dp)
                                        .clip(shape)
                                        .border(1.dp, if (isSelected) selectedColor else Palette.outline, shape)
                                )
                            }
                            is ValueBar -> {
                                val valueHeight = barHeight(bar.value, maxValue, chartHeight, baseValue)
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(valueHeight)
                                        .clip(shape)
                                        .background(
                                            if (index != highlightedIndex && !isSelected) {
                                                // Bars that are neither highlighted nor selected are
                                                // drawn at 0.3 alpha, the others at 0.62, so a
                                                // selected bar stands out by tint as well as by its
                                                // accent border.
                                                barColor.copy(alpha = 0.3f)
                                            } else {
                                                barColor.copy(alpha = 0.62f)
                                            }
                                        )
                                        .then(if (isSelected) Modifier.border(1.dp, selectedColor, shape) else Modifier)
                                )
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(Spacing.sm))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // Labels use the same spacing and weight as the bars. Unbounded wrapContentWidth lets
            // a label wider than its slot spill sideways instead of wrapping or being cut to the
            // slot width.
            for (label in axisLabels) {
                Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Text(
                        text = label,
                        modifier = Modifier.wrapContentWidth(unbounded = true),
                        color = colors.textSecondary,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        maxLines = 1,
                        style = AppTypography.caption.copy(fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp),
                    )
                }
            }
        }
        // The caption is right-aligned under the labels and is left out entirely when null.
        if (caption != null) {
            Text(
                text = caption,
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                color = colors.textSecondary,
                textAlign = TextAlign.End,
                style = AppTypography.caption.copy(letterSpacing = 0.sp),
            )
        }
    }
}

/**
 * Height of a bar for [value] between [baseValue] and [maxValue]. Non-positive values get a 3dp stub,
 * others at least 6dp.
 */
fun barHeight(value: Int, maxValue: Int, chartHeight: Dp, baseValue: Int): Dp {
    // Zero or negative values return the 3dp stub before the scale is used, so they never reach
    // the division below.
    if (value <= 0) {
        return 3.dp
    }
    // 14dp is kept out of the track and 6dp of it is added back as the minimum height, so a
    // full-scale bar stops 8dp short of the top. A negative track is clamped to zero, which leaves
    // every positive value at 6dp.
    val available = chartHeight - 14.dp
    val track = if (available < 0.dp) 0.dp else available
    val range = maxValue - baseValue
    // Example: chartHeight 124dp, base 0, max 8000 and value 4000 give a 110dp track, a fraction
    // of 0.5 and a height of 55 + 6 = 61dp. Values at or under the baseline clamp to 0 and get
    // 6dp, and a range of zero or less also gives 6dp, which avoids dividing by zero.
    val fraction = if (range > 0) ((value - baseValue).toFloat() / range).coerceIn(0f, 1f) else 0f
    return fraction * track + 6.dp
}
