/*
 * Bundles six UI callbacks into one function object: kind picks the branch, and the untyped slots
 * ctx, window, data and state are cast to whatever that branch needs. Kind 0 snaps a chart tap to
 * the nearest weigh-in, 1 writes a heart-rate accessibility description, 2 pages a seconds-of-day
 * range, 3 labels a bar, 4 starts a file import, and any other kind rebuilds a stored day. Callers
 * must fill the slots with the types their kind casts to, or invoke throws ClassCastException.
 */
package app.sleep.ui

import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.data.history.StoredDay
import app.data.history.StoredDayMapper
import app.health.data.DayReadResult
import app.health.data.WeightChart
import chart.HeartRateSample as HeartRateReading
import chart.bpm
import chart.MarginSpec as HeartRateWindow
import app.health.ui.HealthComposables
import app.sync.HealthViewModel
import app.health.ui2.SampleTimeline
import app.ui.common.ComposeUtilBase as AppUtils
import calendar.pager.HourLabels
import calendar.pager.NoValueBar
import calendar.pager.Period
import calendar.pager.RangePage
import calendar.pager.RangeWindow
import calendar.pager.ValueBar
import calendar.pager.ValueBarMarker
import health.DisplayUnits
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs

/**
 * The secondary constructors reorder typed arguments into slots; the import one puts the scope in
 * ctx, the error in window, the view model in data and the importing flag in state.
 */
@Suppress("UNCHECKED_CAST")
class ChartActionLambda(
    val ctx: Any?,
    val window: Any?,
    val data: Any?,
    val state: Any?,
    val kind: Int
) : (Any?) -> Any? {

    // Starts importing a picked file.
    constructor(
        scope: CoroutineScope,
        importing: MutableState<Boolean>,
        importError: MutableState<String?>,
        viewModel: HealthViewModel
    ) : this(scope, importError, viewModel, importing, 4)

    // Rebuilds the stored day for a date from a fresh read.
    constructor(
        enabledMetrics: Set<String>,
        date: LocalDate,
        dayResult: DayReadResult,
        loadedAt: Instant,
        viewModel: HealthViewModel
    ) : this(enabledMetrics, date, dayResult, loadedAt, 5)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val offset = value as Offset
                val points = (ctx as WeightChart).points
                val bounds = window as FloatArray
                val left = bounds[0]
                val right = bounds[1]
                // Empty points, or a right edge not past the left edge (both bounds still 0, for
                // example), leave the selection unchanged.
                if (points.isNotEmpty() && !(right <= left)) {
                    // A point's pixel x is xFraction scaled to the plot width plus left; with left
                    // 40, right 340 and xFraction 0.5 it sits at 190.
                    val nearest = points.indices.minByOrNull { idx ->
                        abs(points[idx].xFraction * (right - left) + left - offset.x)
                    }!!
                    val distance = abs((right - left) * points[nearest].xFraction + left - offset.x)
                    // Taps more than 24dp away from the nearest point clear the selection.
                    val snapRadius = (data as PointerInputScope).density * 24
                    val selection = state as MutableState<Int?>
                    // Inside the radius the tap toggles: the nearest point is selected, or the
                    // selection clears if it already was that point. A tap at 200 is 10px from
                    // 190, within 66px at density 2.75.
                    selection.value = if (distance <= snapRadius) {
                        if (selection.value != nearest) nearest else null
                    } else null
                }
                Unit
            }

            1 -> {
                val receiver = value as SemanticsPropertyReceiver
                val cursor = window as MutableIntState
                val cursorSecond = cursor.intValue
                // The cursor holds seconds; a null bpm from readingAt switches the text to the
                // no-readings wording.
                val bpm = SampleTimeline.readingAt(cursor.intValue, data as List<HeartRateReading>)?.bpm
                val heartWindow = ctx as HeartRateWindow
                val locale = state as Locale
                val rangeDesc = "Heart rate, every reading, ${SampleTimeline.formatTime(heartWindow.start, locale)} to ${SampleTimeline.formatTime(heartWindow.end, locale)}."
                receiver.contentDescription =
                    if (bpm == null) "$rangeDesc No readings in this window."
                    else "$rangeDesc Cursor at ${SampleTimeline.formatTime(cursorSecond, locale)}, $bpm bpm."
                Unit
            }

            2 -> {
                val direction = value as Int
                val startState = window as MutableIntState
                val start = startState.intValue
                val endState = data as MutableIntState
                val end = endState.intValue
                // The range moves by its own width per step: 3600..10800 with direction 1 becomes
                // 10800..18000, and with -1 becomes -3600..3600, which the clamp turns into
                // 0..7200, keeping the width.
                val shift = (end - start) * direction
                var newStart = start + shift
                var newEnd = end + shift
                val width = newEnd - newStart
                // Keep the shifted range inside one day (86400 seconds).
                if (newStart < 0) {
                    newStart = 0
                    newEnd = width
                }
                if (newEnd > 86400) {
                    newStart = 86400 - width
                    newEnd = 86400
                }
                startState.intValue = newStart
                endState.intValue = newEnd
                (ctx as MutableIntState).intValue = (newStart + newEnd) / 2
                val preset = state as MutableState<String>
                // Only the Night and Workout presets are cleared to an empty string; any other
                // value is kept.
                if (preset.value == "Night" || preset.value == "Workout") {
                    preset.value = ""
                }
                Unit
            }

            3 -> {
                val index = value as Int
                val locale = state as Locale
                val page = ctx as RangePage
                val rangeWindow = window as RangeWindow
                val units = data as DisplayUnits
                // An index outside the buckets or a marker bucket yields null, so only no-value
                // and value bars get a label.
                val bucket = page.buckets.getOrNull(index) ?: return null
                if (bucket is ValueBarMarker) return null
                val period = rangeWindow.period
                val whenText = when (period) {
                    Period.DAY, Period.NIGHT -> {
                        // The index is an hour of day: 0 and 12 both map to 12, with am below
                        // index 12 and pm from it; 13 maps to 1 pm.
                        val hour12 = index % 12
                        HourLabels.format(if (hour12 == 0) 12 else hour12, locale) + if (index < 12) "am" else "pm"
                    }
                    // Other periods read the index as days after the window start; the week view
                    // adds the weekday.
                    Period.WEEK -> rangeWindow.start.plusDays(index.toLong())
                        .format(DateTimeFormatter.ofPattern("EEE d MMM", locale))
                    else -> rangeWindow.start.plusDays(index.toLong())
                        .format(DateTimeFormatter.ofPattern("MMM d", locale))
                }
                when (bucket) {
                    is NoValueBar -> "$whenText · not recorded"
                    is ValueBar -> {
                        val amount = bucket.value
                        // Zero or less reads as nothing logged; day and night use hourly
                        // formatting, other periods totals.
                        if (amount > 0) {
                            "$whenText · ${
                                if (period != Period.DAY && period != Period.NIGHT) HealthComposables.formatTotal(amount, units)
                                else HealthComposables.formatHourly(amount, units)
                            }"
                        } else {
                            "$whenText · nothing logged"
                        }
                    }
                    is ValueBarMarker -> null
                }
            }

            4 -> {
                val uri = value as Uri?
                if (uri != null) {
                    val importing = state as MutableState<Boolean>
                    // Both states are set before the launch, and the same states are passed on to
                    // importFile.
                    importing.value = true
                    val importError = window as MutableState<String?>
                    importError.value = null
                    val viewModel = data as HealthViewModel
                    (ctx as CoroutineScope).launch {
                        viewModel.importFile(uri, importing, importError)
                    }
                }
                Unit
            }

            else -> {
                // A stored day whose toDay conversion throws is treated as absent.
                val stored = (value as StoredDay?)?.takeIf { runCatching { it.toDay() }.isSuccess }
                val metrics = stored?.grantedReads
                val enabledMetrics = ctx as Set<String>
                // If any granted read of the stored day is missing from the enabled set, nothing
                // is rebuilt.
                if (metrics != null && !enabledMetrics.containsAll(metrics)) return null
                val dayResult = data as DayReadResult
                val day = dayResult.data
                // Heart-rate points and trends come from the stored day, not the fresh read; with
                // no usable stored day both are empty.
                val hrPoints = stored?.toHrPoints() ?: emptyList()
                val trendPoints = stored?.toTrends() ?: emptyList()
                val rebuilt = StoredDayMapper.fromData(
                    window as LocalDate,
                    day,
                    hrPoints,
                    trendPoints,
                    dayResult.source,
                    enabledMetrics,
                    state as Instant
                )
                val dayHasData = AppUtils.hasAnyData(day)
                // A fresh read without data does not replace a stored day that has some.
                val storedIsEmpty = if (!dayHasData && stored != null) !AppUtils.hasAnyData(stored.toDay()) else null
                // storedIsEmpty is null when the read has data or no day is stored, so the rebuilt
                // day is returned.
                if (storedIsEmpty == null || dayHasData || storedIsEmpty) rebuilt else null
            }
        }
    }
}
