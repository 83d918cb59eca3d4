/*
 * Builds a one-day chart browser over time-stamped samples. sleepOverviewScreen reads the current
 * record and samples from HealthViewModel. It turns the night's sleep, the longest workout and the
 * sleep segments into second-of-day ranges that fit inside one day, then hands them to
 * sleepDetailScreen. sleepDetailScreen keeps a saveable visible window and derives from it the
 * samples in view, their stats and the longest stretch at or below a threshold, passing all of it
 * to BrowseLazyColumn. A clicked stretch returns through onPeriodClick, which opens a nap entry
 * dialog prefilled with its times unless the state is read-only.
 */
@file:JvmName("SleepChartKt")

package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import health.SleepData as DateEnd
import app.sync.HealthViewModel
import chart.DayChartData
import chart.MarginSpec as SecondRange
import chart.DatedValue as ValueWithDate
import theme.LocalAppColors as LocalPalette
import app.ui.common.Palette
import app.ui.common.AppDimens as Radius
import app.ui.theme.Spacing
import theme.AppTypography as TextStyles
import app.sleep.ui.GlassCard as DashboardCard
import app.ui.components.StepButton
import app.ui.dialog.NapEntryDialog
import app.ui.insets.bottomContentPadding as bottomBarHeight
import java.time.LocalTime
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Span choices in seconds, keyed by label; linkedMapOf keeps insertion order, so iteration yields
 * 1h, 6h, 12h.
 */
val timeSpans: LinkedHashMap<String, Int> = linkedMapOf("1h" to 3600, "6h" to 21600, "12h" to 43200)

@Composable
fun sleepDetailScreen(
    samples: List<ValueWithDate>,
    maxSeconds: Int?,
    nightRange: SecondRange?,
    workoutRange: SecondRange?,
    shadedRanges: List<SecondRange>,
    onBack: () -> Unit,
    modifier: Modifier,
    onPeriodClick: ((DayChartData) -> Unit)?
) {
    val palette = LocalPalette.current
    val locale = Locale.getDefault()
    // The window is centred on the latest sample, or on the current time without samples
    val centerSecond = remember(samples) {
        samples.lastOrNull()?.second ?: LocalTime.now().toSecondOfDay()
    }
    // Starts from a 6h window centred on centerSecond, then shifts it inside 0..86400 without
    // changing its length; for a centre of 1800 the raw window is -9000..12600, which becomes
    // 0..21600.
    val initialRange = remember(centerSecond) {
        val span = timeSpans.getValue("6h")
        var start = centerSecond - span / 2
        var end = span + start
        val length = end - start
        if (start < 0) {
            end = length
            start = 0
        }
        if (end > 86400) {
            start = 86400 - length
            end = 86400
        }
        SecondRange(start, end)
    }
    // These values are seeded once and survive recreation, so later changes to samples or
    // centerSecond do not move a window that is already showing.
    val selectedSpan = rememberSaveable { mutableStateOf("6h") }
    val rangeStart = rememberSaveable { mutableIntStateOf(initialRange.start) }
    val rangeEnd = rememberSaveable { mutableIntStateOf(initialRange.end) }
    val cursorSecond = rememberSaveable { mutableIntStateOf(centerSecond) }
    val visibleStart = rangeStart.intValue
    val visibleEnd = rangeEnd.intValue
    val visibleRange = SecondRange(visibleStart, visibleEnd)
    val visibleSamples = remember(samples, visibleRange) {
        // The window is half-open, so a sample exactly at visibleEnd is left out.
        samples.filter { it.second >= visibleStart && it.second < visibleEnd }
    }
    // Null when no sample falls in the window; otherwise it holds the lowest value with its second
    // (the first such sample on ties), the highest value and the sample count.
    val stats = remember(samples, visibleRange) {
        val inRange = samples.filter { it.second >= visibleStart && it.second < visibleEnd }
        if (inRange.isEmpty()) {
            null
        } else {
            val lowest = inRange.minBy { it.value }
            val highest = inRange.maxOf { it.value }
            SampleStats(lowest.value, lowest.second, highest, inRange.size)
        }
    }
    // Longest run of samples at or below the threshold inside the visible range
    val restPeriod = remember(samples, visibleRange, maxSeconds) {
        // Without a threshold no stretch is searched for.
        if (maxSeconds == null) {
            null
        } else {
            val inRange = samples.filter { it.second >= visibleStart && it.second < visibleEnd }
            var current: RestRun? = null
            var longest: RestRun? = null
            // Walks the samples in list order; a sample above the threshold closes the open run,
            // and a qualifying sample either extends it or starts a new one.
            for (sample in inRange) {
                if (sample.value <= maxSeconds) {
                    val second = sample.second
                    // Samples at most five minutes apart belong to the same run
                    val continues = current != null && second - current.end <= 300
                    val value = sample.value
                    // A gap of more than 300 s closes the old run, which is compared with the best
                    // so far before this sample starts a new one.
                    if (current != null && continues) {
                        current.end = second
                        current.sum += value.toLong()
                        current.count++
                    } else {
                        if (current != null) {
                            longest = if (isLonger(current, longest)) current else longest
                        }
                        current = RestRun(second, second, value.toLong())
                    }
                } else {
                    if (current != null) {
                        longest = if (isLonger(current, longest)) current else longest
                    }
                    current = null
                }
            }
            // The run still open after the last sample must also be compared.
            if (current != null) {
                longest = if (isLonger(current, longest)) current else longest
            }
            val best = longest
            if (best != null) {
                val end = best.end
                val start = best.start
                val length = end - start
                // Only runs of at least ten minutes count
                if (length >= 600) {
                    // Length is measured from the first to the last sample, so a lone sample
                    // counts as 0 s; samples at 0, 240, 480 and 720 with values 50, 52, 54, 56
                    // give 0..720, an average of 53 and 12 minutes.
                    DayChartData(start, end, (best.sum.toDouble() / best.count).roundToInt(), (length / 60.0).roundToInt())
                } else {
                    null
                }
            } else {
                null
            }
        }
    }
    // A chip is offered only for a range that exists.
    val extraOptions = remember(nightRange, workoutRange) {
        buildList {
            if (nightRange != null) {
                add("Night")
            }
            if (workoutRange != null) {
                add("Workout")
            }
        }
    }
    // BrowseLazyColumn returns a block that is applied to this list scope; the click lambda does
    // nothing when onPeriodClick is null.
    LazyColumn(
        modifier = modifier.fillMaxSize().background(palette.background),
        contentPadding = PaddingValues(bottom = bottomBarHeight())
    ) {
        // Header, span options with the Night / Workout chips, the window card (chart and reading
        // rate), the quiet stretch while the window has readings, and the window's stats.
        BrowseLazyColumn(
            visibleSamples, stats, onBack, palette, extraOptions, selectedSpan,
            nightRange, workoutRange, rangeStart, rangeEnd, cursorSecond, locale, samples, visibleRange,
            restPeriod, maxSeconds, shadedRanges, { stretch -> onPeriodClick?.invoke(stretch as DayChartData) },
        )(this)
    }
}

@Composable
fun sleepOverviewScreen(viewModel: HealthViewModel, onBack: () -> Unit, modifier: Modifier) {
    val state = viewModel.uiState.collectAsState()
    val record = state.value.record
    // A non-null value means the nap dialog is open; restPeriodSaver lets the choice survive
    // recreation.
    val selectedPeriod = rememberSaveable(stateSaver = restPeriodSaver) { mutableStateOf<DayChartData?>(null) }
    val period = selectedPeriod.value
    if (period != null) {
        // Dismissing and saving both clear selectedPeriod, which closes the dialog; saving first
        // records the nap through the view model.
        NapEntryDialog(
            date = state.value.date,
            onDismiss = { selectedPeriod.value = null },
            onSave = { start: LocalTime, end: LocalTime ->
                viewModel.addNap(start, end)
                selectedPeriod.value = null
            },
            initialTimes = LocalTime.ofSecondOfDay(period.start.toLong()) to LocalTime.ofSecondOfDay(period.end.toLong())
        )
    }
    val samples = state.value.samples
    // A resting value of zero or less is treated as missing, which also turns off the stretch
    // search in sleepDetailScreen.
    val restingRate = record?.heartRate?.resting?.takeIf { it > 0 }
    val nightRange = record?.sleep.clampedRange()
    // Picks the workout with the most minutes among those longer than zero; on a tie the first one
    // wins.
    val longestWorkout = (record?.workouts ?: emptyList())
        .filter { it.durationMinutes > 0 }
        .maxByOrNull { it.durationMinutes }
    val workoutRange = if (longestWorkout == null) {
        null
    } else {
        var start = longestWorkout.startTime.toSecondOfDay()
        var end = longestWorkout.durationMinutes * 60 + start
        val length = end - start
        if (start < 0) {
            end = length
            start = 0
        }
        // A workout running past midnight is shifted back so it ends at 86400 with its length
        // kept; a start at 82800 lasting 120 minutes becomes 79200..86400.
        if (end > 86400) {
            start = 86400 - length
            end = 86400
        }
        SecondRange(start, end)
    }
    val sleep = record?.sleep
    // The whole-night range, when present, comes first, followed by each segment's ranges.
    var shadedRanges: List<SecondRange> = emptyList()
    if (sleep != null) {
        val segmentRanges = ArrayList<SecondRange>()
        for (segment in sleep.segments) {
            // LocalTime.plusMinutes wraps past midnight, so a segment's end can come out smaller
            // than its start.
            val start = sleep.bedtime.plusMinutes(segment.startMinute.toLong()).toSecondOfDay()
            val end = sleep.bedtime.plusMinutes((segment.startMinute + segment.durationMinutes).toLong()).toSecondOfDay()
            // Segments that cross midnight are split into two ranges
            val parts = if (end > start) {
                listOf(SecondRange(start, end))
            } else {
                // With bedtime 23:30 and a segment from minute 0 lasting 60, start 84600 and end
                // 1800 give 84600..86400 and 0..1800; the filter drops a part whose end is not
                // after its start.
                listOf(SecondRange(start, 86400), SecondRange(0, end)).filter { it.end > it.start }
            }
            segmentRanges.addAll(parts)
        }
        val sleepRange = sleep.clampedRange()
        if (sleepRange != null) {
            shadedRanges = listOf(sleepRange)
        }
        shadedRanges = shadedRanges + segmentRanges
    }
    val onPeriodClick: ((DayChartData) -> Unit)? = if (state.value.readOnly) {
        null
    } else {
        // Keyed on the state holder, so the same lambda instance is reused across recompositions.
        remember(selectedPeriod) { { clicked: DayChartData -> selectedPeriod.value = clicked } }
    }
    sleepDetailScreen(samples, restingRate, nightRange, workoutRange, shadedRanges, onBack, modifier, onPeriodClick)
}

@Composable
fun timeRangeHeader(text: String, canGoEarlier: Boolean, canGoLater: Boolean, onStep: (Int) -> Unit) {
    val palette = LocalPalette.current
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The buttons report -1 for earlier and +1 for later; a disabled button sends nothing.
        StepButton(label = "Earlier", pointsBack = true, enabled = canGoEarlier, onClick = { onStep(-1) })
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = palette.mutedText,
            textAlign = TextAlign.Center,
            style = TextStyles.caption.copy(letterSpacing = (-0.2).sp)
        )
        StepButton(label = "Later", pointsBack = false, enabled = canGoLater, onClick = { onStep(1) })
    }
}

@Composable
fun sleepSummaryCard(
    data: DayChartData?,
    title: String,
    hideDetails: Boolean,
    locale: Locale,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val palette = LocalPalette.current
    DashboardCard(modifier = modifier.fillMaxWidth()) {
        // The card reacts to clicks only while it has data to show.
        Column(modifier = Modifier.clickable(enabled = data != null, onClick = onClick)) {
            Text(text = title, color = palette.mutedText, style = TextStyles.caption)
            if (data != null) {
                // Seconds of the day are shown as hours and minutes, so 5430 becomes 01:30 and
                // 86400 becomes 24:00.
                Text(
                    text = String.format(
                        locale,
                        "%02d:%02d – %02d:%02d",
                        data.start / 3600,
                        data.start % 3600 / 60,
                        data.end / 3600,
                        data.end % 3600 / 60
                    ),
                    color = palette.onSurface,
                    style = TextStyles.label
                )
                // The second line shows the average value and the length in minutes.
                if (!hideDetails) {
                    Text(
                        text = String.format(locale, "%d · %d min", data.average, data.minutes),
                        color = palette.mutedText,
                        style = TextStyles.caption
                    )
                }
            }
        }
    }
}

@Composable
fun selectableOption(label: String, selected: Boolean, onClick: () -> Unit) {
    val palette = LocalPalette.current
    // One shape is shared by clip and border, so the fill and the outline round the same corners.
    val shape = RoundedCornerShape(Radius.medium)
    Box(
        modifier = Modifier
            .height(38.dp)
            .clip(shape)
            .background(if (selected) palette.accent.copy(alpha = 0.14f) else Color.Transparent)
            .border(1.dp, if (selected) palette.accent.copy(alpha = 0.45f) else Palette.outline, shape)
            .selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = Spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = if (selected) palette.accent else palette.onSurface,
            style = TextStyles.label.copy(fontWeight = FontWeight.Medium)
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun labeledSection(items: List<String>, selected: String, onSelect: (String) -> Unit, modifier: Modifier) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalArrangement = Arrangement.spacedBy(Spacing.small)
    ) {
        // An option is marked selected by string equality, so if selected matches no item, none is
        // highlighted.
        items.forEach { item ->
            selectableOption(item, item == selected) { onSelect(item) }
        }
    }
}

/**
 * The comparison is strict, so on equal length the run found first stays the best, and any run
 * beats no run.
 */
private fun isLonger(candidate: RestRun, best: RestRun?): Boolean =
    best == null || candidate.end - candidate.start > best.end - best.start

// Part of the sleep that falls on this day, in seconds of the day
fun DateEnd?.clampedRange(): SecondRange? {
    // A missing record or a duration of zero or less gives no range.
    if (this != null && duration > 0) {
        var endSecond = end.toSecondOfDay()
        var startSecond = start.toSecondOfDay()
        var clampedStart = 0
        // Sleep that began the previous day is counted from midnight
        if (startSecond >= endSecond) {
            // Sleep from 23:00 to 07:00 becomes 0..25200.
            startSecond = 0
        }
        // This is reached when the end is midnight after the start was reset, as in 22:00 to
        // 00:00, which gives no range.
        if (endSecond <= startSecond) {
            return null
        }
        val length = endSecond - startSecond
        if (startSecond < 0) {
            endSecond = length
        } else {
            clampedStart = startSecond
        }
        if (endSecond > 86400) {
            clampedStart = 86400 - length
            endSecond = 86400
        }
        return SecondRange(clampedStart, endSecond)
    }
    return null
}
