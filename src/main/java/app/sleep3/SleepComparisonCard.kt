/*
 * One class draws two card bodies. The private primary constructor keeps data, callback and label
 * as untyped slots, and each public constructor fills them with its own mode number. Mode 0 holds
 * the day list, the DisplayUnits in callback and the onSelect lambda in label. Mode 1 holds the
 * nullable stretch, the nullable onLogNap in callback and the empty-state string in label. invoke
 * casts the slots back according to mode, so these casts only hold while each mode is set by its
 * matching constructor.
 */
package app.sleep3

import app.ui.common.AccentBar
import app.ui.common.UpperCaseLabel as SleepSummary
import theme.AppColors
import theme.AppTypography
import app.ui.common.AppDimens as Corners
import app.ui.theme.Spacing
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.text.font.FontWeight
import chart.DayChartData
import comparison.ComparisonChips
import app.health.ui2.formatTimeOfDay
import units.DisplayUnits
import java.util.Locale

// Body of the comparison card (mode 0) and of the quiet-stretch card (mode 1).
class SleepComparisonCard private constructor(
    private val mode: Int,
    private val data: Any?,
    private val callback: Any?,
    private val departed: Boolean,
    private val locale: Locale,
    private val label: Any?,
    private val palette: AppColors,
) : @Composable (Any?) -> Unit {

    /**
     * Mode 1 constructor. Both stretch and onLogNap may be null, and each null changes what is
     * shown.
     */
    constructor(
        stretch: DayChartData?,
        departed: Boolean,
        palette: AppColors,
        onLogNap: (() -> Unit)?,
        locale: Locale,
        emptyLabel: String,
    ) : this(1, stretch, onLogNap, departed, locale, emptyLabel, palette)

    /**
     * Mode 0 constructor. The units go into the callback slot and onSelect goes into the label
     * slot, not into slots that match their names.
     */
    constructor(
        departed: Boolean,
        palette: AppColors,
        days: ArrayList<*>,
        units: DisplayUnits,
        locale: Locale,
        onSelect: (Any?) -> Unit,
    ) : this(0, days, units, departed, locale, onSelect, palette)

    @Composable
    override fun invoke(scope: Any?) {
        // Only 0 and 1 can reach here because the primary constructor is private, so the else
        // branch is always mode 1.
        if (mode == 0) {
            // Comparison mode.
            val days = data as ArrayList<*>
            val units = callback as DisplayUnits
            Column(Modifier.fillMaxWidth()) {
                SleepSummary("Steady")
                // The chips wrap onto new lines with xs gaps both across and down. The content
                // object gets the day list, units, locale and the onSelect lambda taken back out
                // of the label slot.
                FlowRow(
                    Modifier.fillMaxWidth().padding(top = Spacing.md),
                    horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
                    verticalArrangement = Arrangement.spacedBy(Spacing.xs),
                    content = ComparisonChips(days, units, locale, label as (Any?) -> Unit),
                )
                // The departed flag only changes the caption wording. The chips above are the same
                // either way.
                Text(
                    if (departed) "Nothing here departed as far as the metrics above."
                    else "Nothing here moved by more than a quarter of its usual range.",
                    Modifier.padding(top = Spacing.sm),
                    color = palette.text,
                    style = AppTypography.caption,
                )
            }
        } else {
            // Selection mode.
            val stretch = data as DayChartData?
            Column {
                // SpaceBetween pushes the time range to the far right, across from the label.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SleepSummary("Quiet stretch")
                    if (stretch != null) {
                        // Both ends are formatted with the same locale and joined with " to ".
                        Text(
                            formatTimeOfDay(stretch.start, locale) + " to " + formatTimeOfDay(stretch.end, locale),
                            color = palette.muted,
                            style = AppTypography.label,
                        )
                    }
                }
                Spacer(Modifier.height(13.dp))
                // With no stretch, the body is just the emptyLabel text passed to the mode 1
                // constructor.
                if (stretch == null) {
                    // No stretch: a short bar beside the label.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        AccentBar(fraction = 0.3f)
                        Spacer(Modifier.width(11.dp))
                        // This cast holds because mode 1 always stores a String in label.
                        Text(label as String, color = palette.text, style = AppTypography.body)
                    }
                } else {
                    // When departed, the sentence ends after the minutes.
                    val tail = if (departed) "" else " No sleep session covers this stretch."
                    // For example, bpm 52, minutes 40 and not departed give "Your heart rate held
                    // near 52 bpm for 40 minutes. No sleep session covers this stretch."
                    val headline = "Your heart rate held near " + stretch.bpm + " bpm for " +
                        stretch.minutes + " minutes." + tail
                    Text(headline, color = palette.text, style = AppTypography.body.copy(lineHeight = 1.6.em))
                    // The nap link needs two things: departed must be false and a non-null
                    // onLogNap must have been supplied. If either is missing, only the headline
                    // shows.
                    if (!departed) {
                        val onLogNap = callback as (() -> Unit)?
                        if (onLogNap != null) {
                            Spacer(Modifier.height(14.dp))
                            // The shape is clipped before clickable, so the press feedback stays
                            // inside the rounded corners. The padding comes after clickable, so
                            // the vertical padding is part of the tap area.
                            Text(
                                "Log a nap here",
                                Modifier
                                    .clip(RoundedCornerShape(Corners.medium))
                                    .clickable(onClick = onLogNap)
                                    .padding(vertical = Spacing.xxs),
                                color = palette.accent,
                                style = AppTypography.body.copy(fontWeight = FontWeight.Bold),
                            )
                            Spacer(Modifier.height(Spacing.sm))
                            // This note is shown only together with the nap link, under the same
                            // conditions.
                            Text(
                                "Restwell will not decide you were asleep. It shows the stretch and lets you say.",
                                color = palette.muted,
                                style = AppTypography.caption,
                            )
                        }
                    }
                }
            }
        }
    }
}
