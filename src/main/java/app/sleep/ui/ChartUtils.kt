/*
 * Renders the weigh-in chart: a placeholder when empty, otherwise a Canvas drawn by
 * WeightChartDrawing with taps handled by chartSnapCoroutine. The selection state and the plot
 * bounds array are remembered per chart and the same instances go to both the drawing and the tap
 * handler. Also holds date formatters and two interpolation helpers.
 */
package app.sleep.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.health.data.ChartPoint
import app.health.data.WeightChart
import theme.LocalAppColors
import app.ui.common.Palette.weight as WeightLineColor
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

// Locale-default formatters for the chart's date axis.
val shortDateFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("MMM d", Locale.getDefault())
/**
 * Top-level vals are built once, so both keep the locale in effect at that moment.
 */
val dayOfMonthFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("d", Locale.getDefault())

private val chartReferenceDate: LocalDate = LocalDate.of(2026, 7, 18)

/**
 * Weigh-in chart. Shows a placeholder when there is no data; otherwise draws the chart
 * and lets a tap select the nearest weigh-in.
 */
@Composable
fun WeighInChart(
    chart: WeightChart,
    modifier: Modifier = Modifier,
    lineColor: Color = WeightLineColor,
    onPointClicked: (ChartPoint) -> String
) {
    val colors = LocalAppColors.current
    val chartHeight = 200.dp
    // Keyed on chart, so a new chart starts with nothing selected.
    val selectedIndex = remember(chart) { mutableStateOf<Int?>(null) }
    if (chart.isEmpty) {
        Box(
            modifier = modifier.fillMaxWidth().height(chartHeight),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "No weigh-ins yet", color = colors.secondaryText, fontSize = 13.sp)
        }
        return
    }
    val textMeasurer = rememberTextMeasurer()
    val axisStyle = TextStyle(color = colors.secondaryText, fontSize = 11.5.sp)
    val dateStyle = TextStyle(color = colors.primaryText, fontSize = 12.sp)
    // Left and right x of the plot area, filled in while drawing.
    val plotBounds = remember(chart) { floatArrayOf(0f, 0f) }
    // One fractional tick puts every label at one decimal: ticks 70, 70.5 and 71 read 70.0, 70.5,
    // 71.0.
    val weightLabels = chart.yTicks.map {
        val kg = it.value
        if (chart.yTicks.any { tick -> tick.value % 1f != 0f }) "%.1f".format(kg) else "%.0f".format(kg)
    }
    // Six or more date ticks switch the labels to day of month only.
    val compactDates = chart.dateTicks.size >= 6
    val dateLabels = chart.dateTicks.map { it.date.format(if (compactDates) dayOfMonthFormatter else shortDateFormatter) }
    val drawing = remember(
        weightLabels, textMeasurer, axisStyle, plotBounds, chart, colors,
        lineColor, dateLabels, selectedIndex, onPointClicked, dateStyle
    ) {
        WeightChartDrawing(
            weightLabels, plotBounds, chart, lineColor, onPointClicked,
            textMeasurer, dateStyle, colors, axisStyle, dateLabels, selectedIndex
        )
    }
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(chartHeight)
            .pointerInput(chart) { chartSnapCoroutine(chart, plotBounds, selectedIndex) },
        onDraw = drawing
    )
}

/**
 * With start 10, stop 20 and fraction 0.25 this gives 12.5.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (stop - start) * fraction + start
}

/**
 * Same value as lerp up to float rounding: 10 - (10 - 20) * 0.25 is 12.5.
 */
fun lerpSwapped(start: Float, stop: Float, fraction: Float): Float {
    return start - (start - stop) * fraction
}
