/*
 * Shows the blood-pressure reading history inside a card: a filter row, the readings chosen by the
 * current HistoryRange, and a closing note. The outer kind wraps a fresh kind-0 instance in a
 * padded GlassCard, and kind 0 draws the content, so both share the same readings and states.
 * Filtering, ordering and the editable check are recomputed from filterState and foreignKeyState
 * on each composition. Tapping an editable reading hands it to editState through ActionRunner.
 */
package app.browse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.health.data.BpReading
import app.health.ui.DashboardComponents
import app.reading.HistoryRange
import app.reading.ReadingComparator
import app.ui.ActionRunner
import app.sleep.ui.GlassCard
import app.ui.StateSetter
import theme.AppColors
import theme.AppTypography as DashboardStrings
import app.ui.theme.Spacing
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth

/**
 * Readings history card: the filter row, the filtered readings and the Health Connect note.
 * Kind 0 draws the card body; any other kind draws the list item holding the card.
 */
class ReadingsPanelLambda(
    private val readings: List<BpReading>,
    private val filterState: MutableState<HistoryRange>,
    private val today: LocalDate,
    private val palette: AppColors,
    private val editState: MutableState<ReadingEditTarget?>,
    private val foreignKeyState: MutableState<Map<Triple<LocalDateTime, Int, Int>, String>>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> CardBody()
            else -> {
                Spacer(Modifier.height(Spacing.gap))
                GlassCard(modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.screenPadding)) {
                    // The inner instance must use kind 0, because any other kind here would nest
                    // another card inside itself without end.
                    ReadingsPanelLambda(readings, filterState, today, palette, editState, foreignKeyState, 0).invoke()
                }
            }
        }
    }

    @Composable
    private fun CardBody() {
        Column {
            val filter = filterState.value
            // The row is shown when there are more than 10 readings, or whenever a non-RECENT
            // filter is active, so that filter can still be switched back. The count includes the
            // future-dated readings dropped below, so 11 readings with 2 in the future show the
            // row while RECENT lists 9.
            val showFilters = readings.size > 10 || filterState.value != HistoryRange.RECENT
            val stateSetter = remember(filterState) { StateSetter(filterState as MutableState<Any?>, 7) }
            filterRow(filter, showFilters, stateSetter, Modifier)

            val range = filterState.value
            val sorted = readings
                .filter { !it.time.toLocalDate().isAfter(today) }
                .sortedWith(ReadingComparator(1))
            val visible = when (range) {
                HistoryRange.ALL -> sorted
                HistoryRange.RECENT -> sorted.take(10)
                // THIS_MONTH compares both year and month with today, so a reading from the same
                // month of another year is left out.
                HistoryRange.THIS_MONTH -> {
                    val month = YearMonth.from(today)
                    sorted.filter { YearMonth.from(it.time) == month }
                }
            }

            val message = if (filterState.value == HistoryRange.THIS_MONTH) "No readings this month." else null
            // Only an empty THIS_MONTH result shows a message. An empty ALL or RECENT list leaves
            // just the filter row and the note.
            val emptyMessage = if (message == null || visible.isNotEmpty()) null else message
            if (emptyMessage != null) {
                Text(
                    emptyMessage,
                    modifier = Modifier.padding(vertical = Spacing.gap),
                    color = palette.secondaryText,
                    style = DashboardStrings.body,
                )
            }

            visible.forEachIndexed { index, reading ->
                val readingKey = Triple(reading.time, reading.systolic, reading.diastolic)
                val foreignKeys = foreignKeyState.value.keys
                // Only readings this app wrote itself can be edited.
                val editable = reading.recordId != null &&
                    !foreignKeys.contains(Triple(reading.time, reading.systolic, reading.diastolic))
                // Non-editable readings are labelled from foreignKeyState by their time and both
                // pressures. A reading without a recordId that is missing from the map gets no
                // label.
                val label = if (editable) null else foreignKeyState.value[readingKey]
                val onClick = if (editable) {
                    remember(editState, reading) { ActionRunner(reading, 10, editState) }
                } else {
                    null
                }
                readingItem(reading, editable, label, palette, onClick as (() -> Unit)?)
                // Dividers go only between items, never after the last one.
                if (index < visible.lastIndex) {
                    DashboardComponents.divider(null)
                }
            }

            Text(
                "Anything you add here writes to Health Connect. JalbeTec shows the numbers and never grades them. Tap one of your own readings to edit or delete it. Readings from other apps are shown as they were written: Health Connect only lets an app change what it wrote itself.",
                modifier = Modifier.padding(top = Spacing.gap),
                color = palette.secondaryText,
                style = DashboardStrings.caption,
            )
        }
    }
}
