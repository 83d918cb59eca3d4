/*
 * Draws the bodies of several dashboard cards from one callable class, picking the body by kind
 * and reading its inputs by casting first, second and third. Callers invoke it with a scope, a
 * Composer and a change mask. invoke passes the composer to ComposeBridge.call with a block that
 * runs Content, which never reads the scope. Kind 0 draws a header over a title, 1 a heart-rate
 * metric panel, 2 an option list with span chips, 3 a note about heart-rate readings, and any
 * other kind a weight summary. The casts hold only if the constructor put matching values in each
 * slot, so a mismatch fails with a ClassCastException during composition.
 */
package app.health.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.browse.SpanChip
import app.browse.deltaColor
import app.browse.monthDayFormat
import app.browse.timeSpans
import app.browse.weekdayDateFormat
import app.calendar.MetricItem
import app.calendar.formatCount
import app.filters.ActionHandler
import app.health.actions.ActionLambda
import app.health.data.WeightStats
import app.browse.SampleStats as HeartRateSummary
import app.health.model.TimelinePane
import theme.AppColors
import theme.AppTypography as DashboardStrings
import app.ui.theme.Spacing
import app.ui.common.Palette.positive as decreaseColor
import app.sleep.describeReadingRate
import app.sync.DashboardUiState
import app.ui.common.CardHeadRow as HeaderRow
import app.ui.common.MetricPanel
import app.ui.common.OptionList
import app.ui.common.SectionHeader
import app.health.ui.HealthComposables.formatWeight
import app.health.ui.HealthComposables.getWeightUnit
import app.units.DisplayUnits as WeightUnit
import java.util.Locale
import kotlin.math.abs

// One class for several card bodies; what first, second and third hold depends on kind.
class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
    flag: Boolean,
) : (Any?, Composer, Int) -> Unit {
    /**
     * Takes second before first and hands them to the primary constructor swapped, so arguments
     * written as (a, b, c, k) end up with first = b and second = a, with flag set to false.
     */
    constructor(second: Any?, first: Any?, third: Any?, kind: Int) : this(first, second, third, kind, false)

    /**
     * Builds a kind 1 heart-rate panel: stats goes to first, colors to second and locale to third,
     * which is the layout kind 1 reads back.
     */
    constructor(stats: HeartRateSummary, locale: Locale, colors: AppColors) : this(stats, colors, locale, 1, false)

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = ComposeBridge.call(composer) { Content(scope) }

    @Composable
    fun Content(scope: Any?) {
        when (kind) {
            0 -> {
                // For kind 0, first is the title, second the palette and third the info callback
                // passed to the header.
                val title = first as String
                val colors = second as AppColors
                val onInfo = third as () -> Unit
                Column {
                    HeaderRow { GlassCardHeader(colors, onInfo) }
                    Spacer(Modifier.height(10.dp))
                    Text(title, color = colors.label, style = DashboardStrings.labelStyle)
                }
            }
            1 -> {
                Spacer(Modifier.height(Spacing.small))
                val stats = first as HeartRateSummary
                // The type allows a null locale, but the !! below throws a NullPointerException if
                // it is null, so kind 1 requires a non-null locale.
                val locale = third as Locale?
                val items = listOf(
                    MetricItem(stats.min.toString(), "bpm", "Lowest", null),
                    MetricItem(timeText(stats.minAt, locale!!), null, "When", null),
                    MetricItem(stats.max.toString(), "bpm", "Highest", null),
                    MetricItem(formatCount(stats.count, locale), null, "Readings", null),
                )
                val colors = second as AppColors
                // Shows four tiles in order: lowest bpm, time of that lowest reading, highest bpm,
                // and the reading count formatted for the locale.
                MetricPanel(
                    "This window",
                    items,
                    colors.surface,
                    Modifier.padding(horizontal = Spacing.medium),
                    false,
                    null,
                )
            }
            2 -> {
                val selected = first as String
                val onSelect = second as Function1<*, *>
                // The dropdown lists every key of timeSpans regardless of third, while the chips
                // below come only from third. Both report picks through the same onSelect.
                OptionList(
                    timeSpans.keys.toMutableList(),
                    selected,
                    onSelect,
                    Modifier.width(IntrinsicSize.Max),
                    DashboardStrings.labelStyle.copy(fontWeight = FontWeight.SemiBold),
                )
                for (option in third as List<String>) {
                    val isSelected = option == selected
                    // Keyed on onSelect and option, so each chip keeps the same click object
                    // across recompositions until the callback or its label changes.
                    val onClick: () -> Unit = remember(onSelect, option) { ActionHandler(1, option, onSelect) }
                    SpanChip(option, isSelected, onClick)
                }
            }
            3 -> {
                Spacer(Modifier.height(Spacing.small))
                val state = third as State<DashboardUiState>
                val samples = state.value.hrSamples
                // On any selected date other than today, the fixed past-day note with no action is
                // shown, whatever samples holds.
                val isToday = state.value.today == state.value.selectedDate
                // Kind 3 keeps the locale in second, unlike kind 1, and also throws if it is null.
                val locale = (second as Locale?)!!
                // Readings can only be described for today.
                val note = if (!isToday) {
                    TimelinePane("Readings aren't kept for a past day.", false)
                } else {
                    val text = describeReadingRate(samples, "today", locale)
                        ?.plus(". Google Health draws one every five minutes.")
                    // A null from describeReadingRate gives the empty-state note without an
                    // action. Any non-null text gets the extra sentence appended and carries an
                    // action.
                    if (text == null) {
                        TimelinePane("No heart-rate readings yet today.", false)
                    } else {
                        TimelinePane(text, true)
                    }
                }
                val onAction = first as Function1<*, *>
                // The header becomes tappable only when the note carries an action, so past-day
                // and empty notes pass a null click.
                val onClick: (() -> Unit)? = if (note.hasAction) {
                    remember(onAction) { ActionLambda(onAction, 25) }
                } else {
                    null
                }
                SectionHeader(note.text, onClick, Modifier.padding(horizontal = Spacing.medium))
            }
            else -> {
                val stats = first as WeightStats
                val colors = second as AppColors
                val current = stats.currentKg
                // Without a current weight the card shows an empty state and never casts third, so
                // the unit may be absent in that case.
                if (current == null) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("No weight yet", color = colors.text, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                        Text(
                            "Nothing in Health Connect. Tap + to add a weigh-in, or connect a scale that syncs.",
                            color = colors.secondary,
                            fontSize = 13.sp,
                        )
                    }
                } else {
                    val unit = third as WeightUnit
                    // The value column takes the remaining width through weight(1f), leaving the
                    // date pill at its natural size on the right.
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.Bottom,
                            ) {
                                // Number and unit are aligned by baseline, so the 40sp value and
                                // the 16sp unit sit on one text line.
                                Text(
                                    formatWeight(current, unit),
                                    Modifier.alignByBaseline(),
                                    color = colors.text,
                                    fontSize = 40.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = (-1.5).sp,
                                )
                                Text(
                                    getWeightUnit(unit),
                                    Modifier.alignByBaseline(),
                                    color = colors.secondary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                )
                            }
                            val previousOn = stats.previousOn
                            // The sub-line has three cases: no earlier weigh-in, an earlier date
                            // with a null change, or a signed change shown as a tinted pill.
                            if (previousOn == null) {
                                Text("First weigh-in logged", color = colors.secondary, fontSize = 13.sp)
                            } else {
                                val change = stats.change
                                if (change == null) {
                                    Text(
                                        "no change since " + previousOn.format(monthDayFormat),
                                        color = colors.secondary,
                                        fontSize = 13.sp,
                                    )
                                } else {
                                    // Only a negative change counts as down. Zero or a positive
                                    // change uses deltaColor and the word up.
                                    val isDown = change < 0f
                                    val tone = if (isDown) decreaseColor else deltaColor
                                    // The pill background is the tone at 13% alpha, with the text
                                    // drawn in the full tone.
                                    Box(
                                        Modifier
                                            .clip(RoundedCornerShape(99))
                                            .background(tone.copy(alpha = 0.13f))
                                            .padding(horizontal = 10.dp, vertical = 3.dp)
                                    ) {
                                        val direction = if (isDown) "down" else "up"
                                        // For example, change = -0.84 gives isDown true and amount
                                        // "0.8", which reads "down 0.8 <unit> since <date>".
                                        // String.format uses the default locale, so the decimal
                                        // separator follows the device rather than any passed
                                        // locale.
                                        val amount = "%.1f".format(abs(change))
                                        Text(
                                            "$direction $amount ${getWeightUnit(unit)} since ${previousOn.format(monthDayFormat)}",
                                            color = tone,
                                            fontSize = 12.5.sp,
                                            fontWeight = FontWeight.SemiBold,
                                        )
                                    }
                                }
                            }
                        }
                        Box(
                            Modifier
                                .clip(RoundedCornerShape(99))
                                .background(Color.White.copy(alpha = 0.06f))
                                .padding(horizontal = 10.dp, vertical = 4.dp)
                        ) {
                            // measuredOn!! throws if it is null, so a WeightStats with a current
                            // weight must also carry its measurement date.
                            Text(
                                stats.measuredOn!!.format(weekdayDateFormat),
                                color = colors.secondary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }
        }
    }
}
