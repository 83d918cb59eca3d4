/*
 * Draws a year-in-review card: a tinted background, a header with the month range, one row of day
 * cells per month, a legend with goal totals, three stat tiles and, for non-VIP users, an unlock
 * prompt. Each MonthRow becomes a 31-column grid row whose cells are coloured from their state,
 * and a cell can be tapped only when a click callback is given and the filter accepts the date.
 * Values come from the caller's YearSummary and formatters; the card holds no state of its own.
 */
package app.sleep.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.history.GoalOutcome as DayState
import app.data.history.Value
import app.data.history.MonthRow
import app.data.history.YearCell
import app.data.history.YearSummary
import theme.AppColors
import app.ui.common.AppDimens.CellCornerRadius
import app.sleep.ui.GlassCard
import app.ui.common.Palette.noData as NoDataColor
import theme.AppTypography.caption as CaptionStyle
import app.sleep.ui.ValueWithLabel as StatTile
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun YearInReviewCard(
    palette: AppColors,
    months: List<MonthRow>,
    stats: YearSummary,
    goalLabel: String,
    vip: Boolean,
    monthFormatter: DateTimeFormatter,
    dayLabelFormatter: DateTimeFormatter,
    onUnlockSubscription: () -> Unit,
    onDayClick: ((LocalDate) -> Unit)? = null,
    dayEntryFilter: (LocalDate) -> Boolean,
) = GlassCard {
    // The outer Box layers the gradient behind the content so that the backdrop does not change
    // the content's measured size.
    Box {
    // matchParentSize sizes this layer to the Column after it has been measured, so the gradient
    // covers the whole card without adding to its height.
    Box(
        Modifier
            .matchParentSize()
            .drawBehind {
                // Fades from the accent at 8% alpha at the top to transparent at the bottom.
                drawRect(Brush.verticalGradient(listOf(palette.accent.copy(alpha = 0.08f), Color.Transparent)))
            }
    )
    // The 2.dp spacing also applies between the header, each month row and the legend row, on top
    // of their own padding.
    Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "YOUR YEAR",
                            color = palette.accent,
                            fontWeight = FontWeight.Bold,
                            fontSize = 11.sp,
                            letterSpacing = 1.sp
                        )

                        // The range label is skipped for an empty list, because first() and last()
                        // would throw on it.
                        if (months.isNotEmpty()) {
                            // Re-localising the caller's formatter lets month names follow the
                            // device locale; the label is lowercased afterwards, so "Jan 2024 ·
                            // Dec 2024" would show as "jan 2024 · dec 2024".
                            val formatter = monthFormatter.withLocale(Locale.getDefault())
                            val first = months.first().month.format(formatter)
                            val last = months.last().month.format(formatter)
                            Text("$first · $last".lowercase(Locale.getDefault()), color = palette.onSurface, fontSize = 10.5.sp)
                        }
                    }

                    months.forEach { m ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The NARROW style gives a single letter in many locales, so several
                            // months can share the same label, for example J for January, June and
                            // July in English.
                            val letter = m.month.month.getDisplayName(TextStyle.NARROW, Locale.getDefault())
                            Text(
                                letter,
                                Modifier.width(12.dp),
                                color = palette.textSecondary,
                                fontSize = 9.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            // Only cells that are YearCell instances are drawn; all other entries
                            // in cells are passed over here.
                            m.cells.filterIsInstance<YearCell>().forEach { cell ->
                                val shape = RoundedCornerShape(CellCornerRadius)
                                // weight(1f) splits the width left after the 12.dp month letter
                                // evenly among the day slots, and aspectRatio(1f) makes each slot
                                // square.
                                val cellMod = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                                    .let { mod ->
                                        val cb = onDayClick
                                        // A cell becomes tappable only when all three hold: a
                                        // callback exists, the day is not Empty and dayEntryFilter
                                        // accepts its date; otherwise it gets no click handler and
                                        // no content description.
                                        if (cb != null && cell.state != DayState.Empty && dayEntryFilter(cell.date)) {
                                            mod
                                                .semantics { contentDescription = cell.date.format(dayLabelFormatter) }
                                                .clickable(onClickLabel = "Open this day") {
                                                    // The local cb is a snapshot of onDayClick, so the
                                                    // non-null check above also covers this call.
                                                    cb(cell.date)
                                                }
                                        } else {
                                            mod
                                        }
                                    }
                                // Value cells are filled with the solid accent when the goal was
                                // met and with the accent at 22% alpha otherwise; NoData cells get
                                // only an outline and Empty cells stay blank.
                                when (val state = cell.state) {
                                    is Value -> Box(
                                        cellMod
                                            .clip(shape)
                                            .background(
                                                if (state.metGoal) palette.accent else palette.accent.copy(alpha = 0.22f)
                                            )
                                    )
                                    // The border is drawn on the same rounded shape as the filled
                                    // cells, so outlined and filled cells line up.
                                    DayState.NoData -> Box(cellMod.border(1.dp, NoDataColor, shape))
                                    DayState.Empty -> Box(cellMod)
                                }
                            }
                            // Pad shorter months so every row has 31 columns.
                            repeat(31 - m.cells.size) { Spacer(Modifier.weight(1f).aspectRatio(1f)) }
                        }
                    }

                    // The legend samples reuse the exact colours of the three cell kinds so that
                    // they match the grid.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null second argument is used for the filled samples, while the
                            // no-data sample passes a border colour with a transparent fill.
                            LegendSwatch(palette.accent, null)
                            Text(goalLabel, color = palette.onSurface, style = CaptionStyle)
                            Spacer(Modifier.width(4.dp))
                            LegendSwatch(palette.accent.copy(alpha = 0.22f), null)
                            Text("Under", color = palette.onSurface, style = CaptionStyle)
                            Spacer(Modifier.width(4.dp))
                            LegendSwatch(Color.Transparent, NoDataColor)
                            Text("No data", color = palette.onSurface, style = CaptionStyle)
                        }
                        // The counts use grouping separators for the current locale, so a daysMet
                        // of 1200 and a daysRecorded of 3000 read as "1,200 of 3,000" in English.
                        val goalDays = String.format(Locale.getDefault(), "%,d", stats.daysMet)
                        val trackedDays = String.format(Locale.getDefault(), "%,d", stats.daysRecorded)
                        Text(
                            "$goalDays of $trackedDays",
                            color = palette.textSecondary,
                            maxLines = 1,
                            style = CaptionStyle
                        )
                    }

                    // A 1.dp full-width line in the divider colour separates the grid and legend
                    // from the stat tiles.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 14.dp)
                            .height(1.dp)
                            .background(palette.divider)
                    )

                    // A missing stat becomes a null value for its tile; a longest streak of 0 is
                    // treated as missing as well, so that tile gets null rather than "0".
                    val tiles = listOf(
                        Pair(stats.bestSteps?.let { "%,d".format(it) }, "best day"),
                        Pair(stats.longestStreak.takeIf { it > 0 }?.let { "%,d".format(it) }, "days tracked in a row"),
                        Pair(stats.dailyAvg?.let { "%,d".format(it) }, "avg on days you walked")
                    )
                    // Large font scales stack the stat tiles instead of placing them side by side.
                    if (LocalDensity.current.fontScale >= 1.5f) {
                        // At a font scale of 1.5 or more the tiles are stacked vertically, each
                        // filling the full width; at 1.3 they stay side by side.
                        Column(
                            modifier = Modifier
                                .padding(top = 14.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            tiles.forEach { (value, label) ->
                                StatTile(value, label, Modifier.fillMaxWidth())
                            }
                        }
                    } else {
                        // IntrinsicSize.Min sets the row's height to the tallest tile's minimum
                        // height, and fillMaxHeight on each tile then gives all three the same
                        // height.
                        Row(
                            modifier = Modifier
                                .padding(top = 14.dp)
                                .fillMaxWidth()
                                .height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            tiles.forEach { (value, label) ->
                                StatTile(value, label, Modifier.weight(1f).fillMaxHeight())
                            }
                        }
                    }

                // The divider and unlock row appear only when vip is false; VIP users see the card
                // end at the stat tiles.
                if (!vip) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 14.dp)
                            .height(1.dp)
                            .background(palette.divider)
                    )
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the message take all the width the Unlock label leaves,
                        // pushing the label to the right edge.
                        Text(
                            "Older months may still be locked.",
                            Modifier.weight(1f),
                            color = palette.textSecondary,
                            fontSize = 12.sp
                        )
                        // The clip comes before clickable so the press indication is rounded, and
                        // the padding comes after it so the padded area is also part of the touch
                        // target.
                        Text(
                            "Unlock",
                            color = palette.accent,
                            fontWeight = FontWeight.Bold,
                            fontSize = 13.sp,
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .clickable(onClick = onUnlockSubscription)
                                .padding(horizontal = 6.dp, vertical = 4.dp)
                        )
                    }
                }
            }
    }
}
