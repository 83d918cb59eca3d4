/*
 * Draws a blood-pressure bar chart in Compose: one slot per bucket, a scale column on the right, a
 * row of axis labels and a two-entry legend. drawChart walks the bucket list once and picks one of
 * three looks for each bucket: an empty slot, a flat outlined stub, or a gradient bar placed by
 * scaling the reading against the shared AxisBounds. Reading bars, the scale column, the label
 * row's end padding and the legend all depend on bounds being non-null, so bars and labels stay
 * aligned either way. A second drawChart overload takes star-projected arguments plus a composer
 * and forwards to the first, with colours taken from the theme.
 */
package app.chart2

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reading.Bucket
import app.reading.BloodPressureReading
import app.reading.FutureBucket
import app.reading.NoDataBucket
import theme.AppColors
import theme.AppTypography
import app.ui.common.AppDimens as Corners
import app.ui.common.Palette
import app.ui.theme.Spacing

/**
 * Base plot height in dp. Like the width below, it is multiplied by the clamped font scale before
 * use.
 */
private val chartHeight = 124.dp
private val topPadding = 26.dp

/**
 * Places list positions left to right in equal-weight slots 3dp apart. highlightIndex marks one
 * slot with a border, and onClick and labelFor receive the slot index. A slot is clickable and
 * announced to accessibility only when labelFor returns a non-null label for it.
 */
@Composable
fun drawChart(
    list: ArrayList<Bucket>,
    axisLabels: List<String>,
    bounds: AxisBounds?,
    systolicColor: Color,
    diastolicColor: Color,
    modifier: Modifier = Modifier,
    highlightIndex: Int,
    onClick: (Int) -> Unit,
    labelFor: (Int) -> String?,
) {
    val colors = AppColors.current
    // Font scale only ever enlarges the chart. At a system scale of 2.0 this gives 1.4, so the
    // plot is 124 × 1.4 = 173.6dp tall and the scale column 36.4dp wide. Scales below 1 keep the
    // base sizes.
    val fontScale = LocalDensity.current.fontScale.coerceIn(1f, 1.4f)
    val chartHeight2 = chartHeight * fontScale
    // The scale column's width reuses topPadding and is scaled like the plot height.
    val labelWidth = topPadding * fontScale
    // Scale column width plus the Spacing.medium gap between plot and scale. The axis-label row is
    // padded by this amount so its slots line up with the bars above.
    val labelHeight = labelWidth + Spacing.medium
    // Used as the highlight border for both stub and reading slots.
    val notRecordedColor = colors.muted.copy(alpha = 0.7f)
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
        ) {
            Box(
                Modifier
                    .weight(1f)
                    .height(chartHeight2)
            ) {
                Row(
                    Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    list.forEachIndexed { index, bucket ->
                        val label = labelFor(index)
                        val isHighlighted = index == highlightIndex
                        val barShape = RoundedCornerShape(Corners.small)

                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .then(
                                    if (label == null) {
                                        Modifier
                                    } else {
                                        Modifier
                                            .semantics { contentDescription = label }
                                            .clickable { onClick(index) }
                                    }
                                ),
                        ) {

                            // A FutureBucket draws nothing, but its slot still takes space and can
                            // still be clickable, so later slots keep their positions.
                            when (bucket) {
                                is FutureBucket -> {}
                                is NoDataBucket -> {
                                    // A bucket with no data gets a 3dp outline at the bottom of
                                    // its slot; the border switches to the muted colour when the
                                    // slot is highlighted.
                                    Box(
                                        Modifier
                                            .align(Alignment.BottomCenter)
                                            .fillMaxWidth()
                                            .height(3.dp)
                                            .clip(barShape)
                                            .border(
                                                1.dp,
                                                if (isHighlighted) notRecordedColor else Palette.emptyBorder,
                                                barShape
                                            )
                                    )
                                }

                                is BloodPressureReading
                                -> {
                                    // Without bounds there is no scale to map onto, so readings
                                    // draw nothing.
                                    if (bounds != null) {
                                        // Map the reading's range onto the chart height; bars are at least 6dp tall.
                                        val totalRange = (bounds.max - bounds.min).toFloat()
                                        val topFraction: Float
                                        val heightFraction: Float
                                        // A zero or negative span (max ≤ min) would divide by
                                        // zero, so the bar falls back to a 6dp block at the top.
                                        if (totalRange <= 0f) {
                                            topFraction = 0f
                                            heightFraction = 6f
                                        } else {
                                            // The bar spans the highest and lowest of the four
                                            // values, so it covers both the systolic and the
                                            // diastolic range.
                                            val topValue = maxOf(bucket.sysHigh, bucket.diaHigh)
                                            val bottomValue = minOf(bucket.sysLow, bucket.diaLow)
                                            // Positions are in dp measured down from the top of
                                            // the plot. Example: bounds 60–180 (range 120), plot
                                            // 124dp, sysHigh 140, diaHigh 90, sysLow 120, diaLow
                                            // 80. Then top = (1 − 80/120) × 124 ≈ 41.3 and bottom
                                            // = (1 − 20/120) × 124 ≈ 103.3, which gives a 62dp bar
                                            // starting 41.3dp down.
                                            val top = (1f - (topValue - bounds.min) / totalRange) * chartHeight2.value
                                            val bottom = (1f - (bottomValue - bounds.min) / totalRange) * chartHeight2.value
                                            val minHeight = 6f
                                            heightFraction = (bottom - top).coerceAtLeast(minHeight)
                                            // Clamps the start so the bar stays inside the plot
                                            // when values fall outside the bounds. When the bar is
                                            // taller than the plot, the upper limit becomes 0 and
                                            // the bar starts at the top.
                                            topFraction = top.coerceIn(0f, (chartHeight2.value - heightFraction).coerceAtLeast(0f))
                                        }
                                        // The gradient runs top to bottom with systolic first.
                                        // When the whole systolic range lies below the lowest
                                        // diastolic value, the colours swap so each colour sits
                                        // nearer its own values.
                                        val barColors = if (bucket.sysHigh < bucket.diaLow) {
                                            listOf(diastolicColor.copy(alpha = 0.75f), systolicColor)
                                        } else {
                                            listOf(systolicColor, diastolicColor.copy(alpha = 0.75f))
                                        }
                                        // Top padding sets the bar's place inside its
                                        // TopCenter-aligned slot. Clipping before the background
                                        // keeps the gradient inside the rounded corners.
                                        Box(
                                            Modifier
                                                .align(Alignment.TopCenter)
                                                .padding(top = topFraction.dp)
                                                .fillMaxWidth()
                                                .height(heightFraction.dp)
                                                .clip(barShape)
                                                .background(Brush.verticalGradient(barColors))
                                                .then(
                                                    if (isHighlighted) {
                                                        Modifier.border(1.dp, notRecordedColor, barShape)
                                                    } else {
                                                        Modifier
                                                    }
                                                )
                                        )
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // The scale column is drawn only when bounds exist, which matches the conditional end
            // padding on the label row below.
            if (bounds != null) {
                Column(
                    Modifier
                        .width(labelWidth)
                        .height(chartHeight2),
                    verticalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // Three evenly spaced labels from top to bottom: max, the midpoint of max and
                    // min, and min.
                    listOf(bounds.max, (bounds.max + bounds.min) / 2, bounds.min).forEach { value ->
                        Text(
                            value.toString(),
                            modifier = Modifier.fillMaxWidth(),
                            color = colors.textSecondary,
                            textAlign = TextAlign.End,
                            style = AppTypography.chartLabel.copy(letterSpacing = 0.sp),
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(Spacing.medium))
        // Uses the same 3dp gap as the bar row, so when there are as many labels as buckets each
        // label is centred under its bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (bounds != null) Modifier.padding(end = labelHeight) else Modifier),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            axisLabels.forEach { label ->
                Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    // Unbounded width with wrapping off lets a label wider than its slot spill
                    // over its neighbours rather than be cut off or wrapped.
                    Text(
                        label,
                        modifier = Modifier.wrapContentWidth(unbounded = true),
                        color = colors.textSecondary,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        maxLines = 1,
                        style = AppTypography.chartLabel.copy(fontWeight = FontWeight.Medium, letterSpacing = 0.sp),
                    )
                }
            }
        }
        // The legend uses the same 0.75 diastolic alpha as the bars, so the swatches match the
        // gradient ends.
        if (bounds != null) {
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                valueLabel("Systolic", systolicColor)
                valueLabel("Diastolic", diastolicColor.copy(alpha = 0.75f))
            }
        }
    }
}

/**
 * Legend entry: an 8dp rounded colour swatch followed by the series name in the secondary text
 * colour.
 */
@Composable
private fun valueLabel(text: String, color: Color) {
    val colors = AppColors.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(8.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(color)
        )
        Text(text, color = colors.textSecondary, style = AppTypography.legendLabel)
    }
}

/**
 * [drawChart] in the theme's blood-pressure colour, as compiled-form Java page content calls it
 * (the composer and $changed passed; Java can't name the Color-mangled function).
 */
@JvmName("drawChart")
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun drawChart(
    list: ArrayList<*>,
    axisLabels: List<*>,
    bounds: AxisBounds?,
    colors: AppColors,
    modifier: Modifier?,
    highlightIndex: Int,
    onClick: Function1<*, *>,
    labelFor: Function1<*, *>,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) = runtime.ComposeBridge.call(composer) {
    // Uses the theme's bloodPressure colour for systolic and the same colour at 0.55 alpha for
    // diastolic, and replaces a null modifier with the default Modifier. It wraps the callbacks so
    // the slot index is passed straight through and labelFor's result is cast to String?.
    drawChart(
        list as ArrayList<Bucket>, axisLabels as List<String>, bounds, colors.bloodPressure,
        colors.bloodPressure.copy(alpha = 0.55f), modifier ?: Modifier, highlightIndex,
        { index -> (onClick as (Any?) -> Any?).invoke(index) }, { index -> (labelFor as (Any?) -> Any?).invoke(index) as String? },
    )
}
