/*
 * Renders one day's logged water portions as rows, or a single sentence when the day's detail
 * isn't stored or nothing was logged. All data arrives through the constructor and is only read.
 * The card's one outward action is calling onToggle when a row from another package is tapped.
 * Each row is faded when its entry doesn't count toward the total, and its caption says why it
 * isn't counted or which app wrote it. A fixed footnote on counting rules closes the card in every
 * case.
 */
package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.health.ui.HealthComposables
import health.WaterEntry
import measure.DisplayUnits
import theme.AppColors
import app.ui.theme.Spacing
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The entries card: each logged portion with the app that recorded it and
 *  its time, dimmed when it is not counted. Entries from other apps toggle
 *  on tap. */
class EntryListCard(
    private val title: String,
    private val palette: AppColors,
    private val detailsUnavailable: Boolean,
    private val entries: List<WaterEntry>?,
    private val isToday: Boolean,
    private val ownPackage: String,
    private val onToggle: (WaterEntry) -> Unit,
    private val tint: Color,
    private val timeFormat: DateTimeFormatter,
    private val units: DisplayUnits,
) {
    /**
     * Declared as an extension on ColumnScope, so callers must invoke it from inside a Column's
     * content.
     */
    @Composable
    fun ColumnScope.invoke() {
        val palette = palette

        Column {
            Text(
                text = title.uppercase(Locale.getDefault()),
                color = palette.caption,
                fontSize = 11.sp,
                letterSpacing = 1.sp,
            )
            Spacer(Modifier.height(Spacing.titleGap))
            // The branch order matters: detailsUnavailable is checked first, so it wins even when
            // entries is non-null and non-empty.
            when {
                // Past days without stored entries get a sentence instead of rows.
                detailsUnavailable -> Text(
                    text = "Entry detail isn't stored for this day",
                    color = palette.muted,
                    fontSize = 14.sp,
                )

                // A null list and an empty list give the same message. The else branch below
                // relies on this check to smart-cast entries to non-null.
                entries == null || entries.isEmpty() -> Text(
                    text = if (isToday) "No water logged yet today" else "No water logged this day",
                    color = palette.muted,
                    fontSize = 14.sp,
                )

                else -> Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    // An entry counts as foreign only when its originPkg is non-null and differs
                    // from ownPackage. An entry with no package is treated as the app's own and
                    // cannot be tapped. Either exclusion flag stops an entry from counting, and
                    // uncounted rows are drawn at 0.45 alpha.
                    entries.forEach { wEntry ->
                        val foreign = wEntry.originPkg != null && wEntry.originPkg != ownPackage
                        val counted = !wEntry.excluded && !wEntry.autoExcluded
                        val alpha = if (counted) 1f else 0.45f
                        // Only foreign rows get a click handler. Clipping comes before clickable
                        // so the touch feedback stays inside the rounded shape.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .then(if (foreign) Modifier.clickable { onToggle(wEntry) } else Modifier),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The badge background scales with the row's alpha. A counted row uses
                            // 0.15 of the tint, an uncounted one uses 0.15 × 0.45 = 0.0675.
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(RoundedCornerShape(18.dp))
                                    .background(tint.copy(alpha = 0.15f * alpha)),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(2131165279),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = tint.copy(alpha = alpha),
                                )
                            }
                            // weight(1f) makes this column take the leftover width, which pushes
                            // the time text to the row's end.
                            Column(Modifier.weight(1f)) {
                                Text(
                                    text = HealthComposables.formatEntryVolume(wEntry.ml, units),
                                    color = palette.text.copy(alpha = alpha),
                                    fontSize = 15.sp,
                                )
                                // The caption follows a precedence: the auto-excluded note first,
                                // then the excluded note, then nothing for the app's own entries,
                                // and otherwise the foreign entry's label, which may itself be
                                // null. When an excluded entry has no label, the last package
                                // segment is capitalised, so "com.example.tracker" becomes
                                // "Tracker · not counted".
                                val origin = when {
                                    wEntry.autoExcluded ->
                                        "${wEntry.originLabel ?: "Auto entry"} · start-of-day auto entry, not counted"
                                    wEntry.excluded ->
                                        "${wEntry.originLabel ?: wEntry.originPkg?.substringAfterLast('.')?.replaceFirstChar { it.uppercase() }} · not counted"
                                    !foreign -> null
                                    else -> wEntry.originLabel
                                }
                                // A null origin leaves the row as a single volume line with no
                                // caption.
                                if (origin != null) Text(
                                    text = origin,
                                    color = palette.muted.copy(alpha = alpha),
                                    fontSize = 11.sp,
                                )
                            }
                            // The time is formatted with the caller's formatter, so 12- or 24-hour
                            // display is decided outside this card.
                            Text(
                                text = wEntry.time.format(timeFormat),
                                color = palette.muted.copy(alpha = alpha),
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
            }
            // The spacer and footnote sit outside the when, so they appear under the empty
            // messages as well as under the rows.
            Spacer(Modifier.height(Spacing.sectionGap))
            Text(
                text = "Counted from every app that writes hydration. " +
                    "Exact duplicates are dropped once. Tap an entry " +
                    "from another app to stop counting it.",
                color = palette.muted,
                fontSize = 12.sp,
            )
        }
    }
}
