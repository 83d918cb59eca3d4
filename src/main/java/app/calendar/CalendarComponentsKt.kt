/*
 * Draws a month calendar in Compose: a weekday header, the month's cells in rows of seven, then a
 * legend with a "met of recorded" count. renderCalendar turns each day cell into a zero-based day
 * index. That index decides selection against expandedDay, asks onCellLongClick for the cell's
 * description and is handed to onCellClick on tap. renderDay picks the fill, text colour and
 * borders from the goal flag and the bucket type. The 0.22f accent alpha for under-goal days is
 * used both for cells and for the legend swatch, so the two stay in step.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.common.AppDimens as AppCorners
import theme.AppTypography as DashboardStrings
import theme.LocalAppColors
import app.ui.common.NoDataSwatch
import app.ui.common.Palette.outline as OutlineColor
import calendar.pager.DayCell
import calendar.pager.FutureBar
import calendar.pager.MonthCell
import calendar.pager.MonthGridData
import calendar.pager.NoValueBar
import calendar.pager.ValueBar
import java.util.Locale

/**
 * The header starts on Monday; each chunk of seven cells is laid under these labels in the same
 * order.
 */
val weekdayLabels = listOf("M", "T", "W", "T", "F", "S", "S")
val gap = 5.dp
/**
 * Outline for cells with a NoValueBar bucket; its 0.16f alpha matches the value passed to
 * NoDataSwatch in the legend.
 */
val borderColor = OutlineColor.copy(alpha = 0.16f)
val labelStyle = DashboardStrings.caption.copy(fontWeight = FontWeight.Medium, letterSpacing = 0.sp)

@Composable
fun RowScope.renderDay(cell: MonthCell, accent: Color, isSelected: Boolean, contentDescription: String?, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // Non-day cells still take one weighted square, so the day cells after them keep their
    // columns.
    if (cell !is DayCell) {
        Box(Modifier.weight(1f).aspectRatio(1f))
        return
    }
    val bucket = cell.bucket
    // A met day gets the full accent, an under-goal ValueBar day gets the accent at 22% and every
    // other bucket has no fill.
    val backgroundColor = if (cell.metGoal) accent else if (bucket is ValueBar) accent.copy(alpha = 0.22f) else Color.Transparent
    // metGoal is checked first, so a met day always uses onAccent, whatever its bucket type.
    val labelColor = if (cell.metGoal) {
        colors.onAccent
    } else if (bucket is ValueBar) {
        colors.textPrimary
    } else if (bucket is FutureBar) {
        colors.textMuted.copy(alpha = 0.35f)
    } else {
        colors.textMuted
    }
    // On a fully accented cell, both rings switch to onAccent so they are not lost against the
    // fill.
    val todayBorderColor = if (cell.metGoal) colors.onAccent else accent.copy(alpha = 0.62f)
    val selectedBorderColor = if (cell.metGoal) colors.onAccent else colors.textPrimary.copy(alpha = 0.7f)
    val shape = RoundedCornerShape(AppCorners.cell)
    // Only days with a description are announced and clickable.
    val clickModifier = if (contentDescription == null) {
        Modifier
    } else {
        // mergeDescendants folds the day-number Text into this one node, so the description is
        // read once for the whole cell.
        Modifier.semantics(mergeDescendants = true) { this.contentDescription = contentDescription }
            .clickable(onClick = onClick)
    }
    // Order matters here: clip comes before background and clickable so the fill and ripple follow
    // the rounded shape. Each ring's padding pushes the next border inward, so a selected cell
    // that is also today shows the selection ring outside the today ring.
    Box(
        modifier = Modifier.weight(1f).aspectRatio(1f).clip(shape).background(backgroundColor)
            .then(clickModifier)
            .then(if (isSelected) Modifier.border(1.5.dp, selectedBorderColor, shape).padding(1.5.dp) else Modifier)
            .then(if (cell.isToday) Modifier.border(1.dp, todayBorderColor, shape).padding(1.5.dp) else Modifier)
            .then(if (bucket is NoValueBar) Modifier.border(1.dp, borderColor, shape) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            cell.dayOfMonth.toString(),
            color = labelColor,
            style = DashboardStrings.body.copy(fontWeight = FontWeight.Bold)
        )
    }
}

@Composable
fun renderSummary(accent: Color, label: String, goalMet: Int, goalTotal: Int) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Legend: met goal, under goal, no data.
        Row(
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The swatches reuse the cell colours: full accent for met, 22% accent for under and
            // the no-data swatch.
            renderSpacer(accent)
            renderLabel(label)
            Spacer(Modifier.size(gap))
            renderSpacer(accent.copy(alpha = 0.22f))
            renderLabel("Under")
            Spacer(Modifier.size(gap))
            NoDataSwatch(0.16f)
            renderLabel("No data")
        }
        // The counts are grouped for the default locale; for example, 1234 becomes "1,234" under a
        // US locale.
        Text(
            "${String.format(Locale.getDefault(), "%,d", goalMet)} of ${String.format(Locale.getDefault(), "%,d", goalTotal)}",
            color = colors.textSecondary,
            maxLines = 1,
            style = labelStyle
        )
    }
}

@Composable
fun renderLabel(label: String) {
    val colors = LocalAppColors.current
    Text(label, color = colors.textMuted, style = labelStyle)
}

@Composable
fun renderCalendar(month: MonthGridData, accent: Color, metLabel: String, modifier: Modifier, expandedDay: Int, onCellClick: (Int) -> Unit, onCellLongClick: (Int) -> String) {
    val colors = LocalAppColors.current
    Column(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(gap)) {
            for (str in weekdayLabels) {
                Text(
                    str,
                    Modifier.weight(1f),
                    color = colors.textMuted,
                    textAlign = TextAlign.Center,
                    style = DashboardStrings.caption.copy(letterSpacing = 0.5.sp)
                )
            }
        }
        Spacer(Modifier.height(7.dp))
        // chunked(7) leaves the last week shorter when the cell count is not a multiple of seven.
        for (week in month.cells.chunked(7)) {
            Row(
                Modifier.fillMaxWidth().padding(bottom = gap),
                horizontalArrangement = Arrangement.spacedBy(gap)
            ) {
                for (calendarDay in week) {
                    // For example, dayOfMonth 1 maps to index 0. Non-day cells get -1, which can
                    // never be selected and gets no description.
                    val dayIndex = if (calendarDay is DayCell) calendarDay.dayOfMonth - 1 else -1
                    val isSelected = dayIndex >= 0 && dayIndex == expandedDay
                    // onCellLongClick runs for every day cell on each composition, and its result
                    // becomes the cell's content description; a null description leaves the cell
                    // unclickable in renderDay.
                    val description = if (dayIndex >= 0) onCellLongClick(dayIndex) else null
                    renderDay(calendarDay, accent, isSelected, description, { onCellClick(dayIndex) })
                }
                // Fill a short week so the remaining cells keep their width.
                repeat(7 - week.size) {
                    Box(Modifier.weight(1f))
                }
            }
        }
        // The last week row already adds gap as bottom padding, so this makes the total space
        // above the summary 13dp.
        Spacer(Modifier.height(13.dp - gap))
        renderSummary(accent, metLabel, month.met, month.recorded)
    }
}

@Composable
fun renderSpacer(accent: Color) {
    // A 9dp rounded dot filled with the given colour, used as a legend swatch.
    Box(Modifier.size(9.dp).clip(RoundedCornerShape(AppCorners.dot)).background(accent))
}
