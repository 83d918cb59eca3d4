/*
 * Draws and lays out chart content from one class whose invoke casts its untyped receiver and
 * fields according to kind. With kind 0 it paints on a DrawScope, using SampleTimeline helpers for
 * positions: an optional highlighted band, a line through the heart-rate samples, and for the
 * sample nearest the selected value a guide line, a dot and two text labels. With kind 1 it adds
 * items to a LazyListScope: a header, then either one item when the entries state holds null, or a
 * run of items built around a WeightStats computed from the weigh-ins. Each field is read as a
 * different type per kind, so the constructor that was called decides which casts in invoke hold.
 */
package app.health.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import runtime.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.browse.DayListLambda
import app.browse.WeightInputItem as HeaderItemContent
import app.browse.LazyItemContent
import app.health.data.WeighIn
import app.health.data.WeightStats
import app.health.data.convertToUnits as toDisplayWeight
import app.sleep.ui.ComposeContentLambda
import app.sleep3.SectionLambda
import chart.DayChartData
import chart.HeartRateSample
import chart.MarginSpec
import chart.bpm
import chart.time
import units.DisplayUnits as HealthDataCategory
import theme.AppColors
import java.time.LocalDate
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

// Kind 0 draws the heart-rate canvas, kind 1 fills the weight LazyColumn.
class ChartContent private constructor(
    val kind: Int,
    val rangeOrToday: Any?,
    val windowOrUnit: Any?,
    val highlightOrOnAdd: Any?,
    val samplesOrHeaderState: Any?,
    val colors: AppColors,
    val selectionOrEntries: MutableState<*>,
    val measurerOrSectionState: Any?,
    val valueStyleOrSectionExtraState: Any?,
    val localeOrListExtraState: Any?,
    val captionStyleOrListState: Any?,
) : (Any?) -> Unit {

    /**
     * Heart-rate form: sets kind 0 and stores the arguments in order, and selection must be a
     * MutableIntState because invoke reads its intValue.
     */
    constructor(
        bpmRange: IntRange?,
        window: MarginSpec,
        highlight: DayChartData?,
        samples: List<HeartRateSample>,
        colors: AppColors,
        selection: MutableIntState,
        textMeasurer: TextMeasurer,
        valueStyle: TextStyle,
        locale: Locale,
        captionStyle: TextStyle,
    ) : this(0, bpmRange, window, highlight, samples, colors, selection, textMeasurer, valueStyle, locale, captionStyle)

    /**
     * Weight-list form: sets kind 1 and places onAdd in highlightOrOnAdd, headerState in
     * samplesOrHeaderState, the section states in the measurer and value-style slots,
     * listExtraState in localeOrListExtraState and listState in captionStyleOrListState, which is
     * how invoke casts them back.
     */
    constructor(
        today: LocalDate,
        unit: HealthDataCategory,
        onAdd: () -> Unit,
        colors: AppColors,
        headerState: MutableState<*>,
        entries: MutableState<*>,
        sectionState: MutableState<*>,
        sectionExtraState: MutableState<*>,
        listState: MutableState<*>,
        listExtraState: MutableState<*>,
    ) : this(1, today, unit, onAdd, headerState, colors, entries, sectionState, sectionExtraState, listExtraState, listState)

    /**
     * The unchecked casts only succeed when the receiver and fields match the constructor that set
     * kind: a DrawScope for kind 0 and a LazyListScope for every other kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val drawScope = receiver as DrawScope
                // A null range skips all drawing, including the highlight band and the selection
                // marker.
                val bpmRange = rangeOrToday as IntRange?
                if (bpmRange != null) {
                    with(drawScope) {
                        // These pixel sizes come from SampleTimeline's dp values; bottom is
                        // subtracted from the canvas height for the band and guide line, and
                        // padding is taken off both sides to give plotWidth.
                        val bottom = SampleTimeline.markerSize.toPx()
                        val plotBottom = size.height - SampleTimeline.sideMargin.toPx()
                        val padding = SampleTimeline.minFont.toPx()
                        val width = size.width
                        val plotWidth = width - padding * 2
                        val bounds = windowOrUnit as MarginSpec
                        var span = bounds.end - bounds.start
                        // A window whose end is at or before its start gets span 1, so sampleToX
                        // always receives a positive span; start 500 and end 500 give 1 instead of
                        // 0.
                        if (span < 1) {
                            span = 1
                        }
                        val highlight = highlightOrOnAdd as DayChartData?
                        if (highlight != null) {
                            // The band is drawn first, so the path and marker paint over it.
                            val highlightColor = colors.highlight.copy(alpha = 0.12f)
                            val start = highlight.start
                            val topLeft = Offset(SampleTimeline.sampleToX(padding, bounds, span, plotWidth, start), 0.0f)
                            // The width is the distance between the mapped end and start; anything
                            // under one pixel, including a reversed range, is widened to 1 so the
                            // band keeps a visible width.
                            val highlightWidth = SampleTimeline.sampleToX(padding, bounds, span, plotWidth, highlight.end) -
                                SampleTimeline.sampleToX(padding, bounds, span, plotWidth, start)
                            drawRect(
                                highlightColor,
                                topLeft,
                                Size(if (highlightWidth < 1.0f) 1.0f else highlightWidth, size.height - bottom),
                            )
                        }
                        val list = samplesOrHeaderState as List<HeartRateSample>
                        val sampleCount = list.size
                        val low = bpmRange.first
                        val high = bpmRange.last
                        // A path needs two points to form a segment, so zero or one sample draws
                        // no line, though a single sample can still get a marker below.
                        if (sampleCount >= 2) {
                            val path = Path()
                            list.forEachIndexed { index, point ->
                                val x = SampleTimeline.sampleToX(padding, bounds, span, plotWidth, point.time)
                                val y = SampleTimeline.sampleToY(drawScope, bottom, low, high, plotBottom, point.bpm)
                                if (index == 0) {
                                    path.moveTo(x, y)
                                } else {
                                    path.lineTo(x, y)
                                }
                            }
                            drawPath(
                                path,
                                colors.accent,
                                style = Stroke(width = 1.6.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
                            )
                        }
                        // A null match leaves the chart without guide line, dot or labels.
                        val findNearestSample = SampleTimeline.findNearestSample(
                            (selectionOrEntries as MutableIntState).intValue,
                            list,
                        )
                        if (findNearestSample != null) {
                            val time = findNearestSample.time
                            val sampleToX2 = SampleTimeline.sampleToX(padding, bounds, span, plotWidth, time)
                            val sampleToY2 = SampleTimeline.sampleToY(
                                drawScope,
                                bottom,
                                low,
                                high,
                                plotBottom,
                                findNearestSample.bpm,
                            )
                            // The guide line stops at height minus bottom, the same lower edge as
                            // the highlight band.
                            drawLine(
                                colors.muted.copy(alpha = 0.45f),
                                Offset(sampleToX2, 0.0f),
                                Offset(sampleToX2, size.height - bottom),
                                1.dp.toPx(),
                            )
                            // The smaller background-colored circle is drawn after the accent one
                            // to leave an accent ring; reversing the two calls would give a solid
                            // dot.
                            drawCircle(colors.accent, 4.5.dp.toPx(), Offset(sampleToX2, sampleToY2))
                            drawCircle(colors.background, 2.dp.toPx(), Offset(sampleToX2, sampleToY2))
                            // labels flip to the left side near the right edge
                            val z = sampleToX2 > size.width * 0.6f
                            val textMeasurer = measurerOrSectionState as TextMeasurer
                            // The value label sits 10dp above the point but no higher than 15dp
                            // from the top, so a point at 8dp puts it at 15dp.
                            SampleTimeline.drawLabel(
                                drawScope,
                                textMeasurer,
                                findNearestSample.bpm.toString(),
                                valueStyleOrSectionExtraState as TextStyle,
                                sampleToX2,
                                max(15.dp.toPx(), sampleToY2 - 10.dp.toPx()),
                                z,
                            )
                            val sb = StringBuilder("bpm \u00b7 ")
                            sb.append(SampleTimeline.formatTimeOfDay(time, localeOrListExtraState as Locale))
                            // The caption sits 4dp below the point with a floor of 27dp, so near
                            // the top it stays 12dp under the value label; both labels use the
                            // same side flag.
                            SampleTimeline.drawLabel(
                                drawScope,
                                textMeasurer,
                                sb.toString(),
                                captionStyleOrListState as TextStyle,
                                sampleToX2,
                                max(27.dp.toPx(), 4.dp.toPx() + sampleToY2),
                                z,
                            )
                        }
                    }
                }
            }
            else -> {
                val lazyListScope = receiver as LazyListScope
                // The header item comes first in every case, built from onAdd, the colors and the
                // header state.
                val headerContent = HeaderItemContent(
                    highlightOrOnAdd as () -> Unit,
                    colors,
                    samplesOrHeaderState as MutableState<*>,
                    1,
                )
                lazyListScope.item(
                    content = composableLambdaInstance(-1157920121, true, headerContent)
                        as @Composable LazyItemScope.() -> Unit,
                )
                // A null entries value yields only the header and one ComposeContentLambda item,
                // while an empty list takes the else path with all-null stats.
                val list = selectionOrEntries.value as List<WeighIn>?
                if (list == null) {
                    val stateOf2 = ComposeContentLambda(colors, 17)
                    lazyListScope.item(
                        content = composableLambdaInstance(1593122978, true, stateOf2)
                            as @Composable LazyItemScope.() -> Unit,
                    )
                } else {
                    // rangeOrToday is the reference day for the 7- and 30-day windows, and
                    // windowOrUnit is the unit every derived value is converted with.
                    val start = rangeOrToday as LocalDate
                    val chartKind = windowOrUnit as HealthDataCategory
                    // The stats take the last element as the latest entry, so they depend on the
                    // order of the list as given.
                    val latest = list.lastOrNull()
                    val weightStats = if (latest != null) {
                        // previous is the last entry with a strictly earlier date, so other
                        // entries on the latest day are passed over.
                        val previous = list.lastOrNull { it.date < latest.date }
                        // Both windows include the reference day: minusDays(6) spans seven days
                        // and minusDays(29) thirty, and entries dated after it fall outside both.
                        val lastWeek = list.filter { it.date >= start.minusDays(6L) && it.date <= start }
                        val lastMonth = list.filter { it.date >= start.minusDays(29L) && it.date <= start }
                        // change against the previous entry, skipping ones too small to show
                        val changes = buildMap {
                            // Each adjacent pair in list order is compared and the difference
                            // converted before the 0.05 test; with display weights 70.00, 70.02
                            // and 70.50 only 0.48 is stored, under the third date. Same-day
                            // entries share one key, so the later one wins, and a single entry
                            // gives an empty map.
                            for (index in 1..list.lastIndex) {
                                val change = toDisplayWeight(list[index].weight - list[index - 1].weight, chartKind)
                                if (!(abs(change) < 0.05f)) {
                                    put(list[index].date.toString(), change)
                                }
                            }
                        }
                        // change is null when no earlier-dated entry exists or when the converted
                        // difference is under 0.05 in magnitude.
                        val change = if (previous != null) {
                            toDisplayWeight(latest.weight - previous.weight, chartKind).takeUnless { abs(it) < 0.05f }
                        } else {
                            null
                        }
                        val weekAverage = if (lastWeek.isEmpty()) {
                            null
                        } else {
                            // Raw weights are summed as Double and converted once; entries of 70
                            // and 71 average 70.5 before conversion.
                            toDisplayWeight((lastWeek.sumOf { it.weight.toDouble() } / lastWeek.size).toFloat(), chartKind)
                        }
                        // monthChange needs two entries in the 30-day window and subtracts the
                        // first from the last in list order.
                        val monthChange = if (lastMonth.size >= 2) {
                            toDisplayWeight(lastMonth.last().weight - lastMonth.first().weight, chartKind)
                        } else {
                            null
                        }
                        val monthMin = lastMonth.minOfOrNull { toDisplayWeight(it.weight, chartKind) }
                        val monthMax = lastMonth.maxOfOrNull { toDisplayWeight(it.weight, chartKind) }
                        // latest.weight is passed unconverted, while the change, average and
                        // monthly values are already in display units.
                        WeightStats(
                            latest.weight,
                            latest.date,
                            change,
                            previous?.date,
                            weekAverage,
                            monthChange,
                            monthMin,
                            monthMax,
                            changes,
                        )
                    } else {
                        // An empty list still yields a WeightStats with every field null and no
                        // changes, so the stats, section and day-list items are emitted anyway.
                        WeightStats(null, null, null, null, null, null, null, null, emptyMap())
                    }
                    lazyListScope.item(
                        content = composableLambdaInstance(
                            1397994027,
                            true,
                            LazyItemContent(0, weightStats, chartKind),
                        ) as @Composable LazyItemScope.() -> Unit,
                    )
                    val sectionLambda = SectionLambda(
                        measurerOrSectionState as MutableState<*>,
                        start,
                        colors,
                        list,
                        valueStyleOrSectionExtraState as MutableState<*>,
                        chartKind,
                    )
                    lazyListScope.item(
                        content = composableLambdaInstance(1151252002, true, sectionLambda)
                            as @Composable LazyItemScope.() -> Unit,
                    )
                    val dayListLambda = LazyItemContent(1, weightStats, chartKind)
                    lazyListScope.item(
                        content = composableLambdaInstance(1209234275, true, dayListLambda)
                            as @Composable LazyItemScope.() -> Unit,
                    )
                    // The last two items appear only when at least one weigh-in exists;
                    // DayListLambda gets the list state and list extra state back from the caption
                    // and locale slots.
                    if (list.isNotEmpty()) {
                        val stateOf = ComposeContentLambda(colors, 18)
                        lazyListScope.item(
                            content = composableLambdaInstance(-1433469626, true, stateOf)
                                as @Composable LazyItemScope.() -> Unit,
                        )
                        val startContentIndexAndLabels = DayListLambda(
                            1,
                            list,
                            weightStats,
                            chartKind,
                            captionStyleOrListState as MutableState<Any?>,
                            localeOrListExtraState as MutableState<Any?>,
                        )
                        lazyListScope.item(
                            content = composableLambdaInstance(282769533, true, startContentIndexAndLabels)
                                as @Composable LazyItemScope.() -> Unit,
                        )
                    }
                }
            }
        }
    }
}
