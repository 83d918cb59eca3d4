/*
 * Shows the weight statistics screen and the small composables it is built from. StatsScreen
 * collects the view model's UI state and keeps saveable holders for the add flag, the entry being
 * edited and the entry pending deletion, plus a history list. It passes all of these holders to
 * ChartContent inside a scrollable list, then draws the entry dialog while the add flag or the
 * edited entry is set, and the delete dialog while an entry is pending. Saves and deletes go
 * through the view model. SummaryCards turns WeightStats display values into three labelled cards,
 * and LabeledValue shows "-" for any missing value.
 */
package app.browse

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sync.HealthViewModel
import app.health.data.WeighIn
import app.health.data.WeightStats
import app.ui.common.Palette
import theme.LocalAppColors
import theme.AppLocals.local as LocalDisplayUnits
import androidx.compose.foundation.Canvas as CanvasBox
import app.ui.common.ScrollableList
import app.health.ui.HealthComposables.formatWeight
import app.health.ui.HealthComposables.getWeightUnit
import app.sleep.ui.GlassCard as Section
import app.ui.components.WeighInSaver
import app.health.ui2.ChartContent
import app.health.ui2.ScreenLambda
import app.ui.dialogs.DateEntryDialog
import app.ui.insets.bottomContentPadding as navigationBarHeight
import app.units.DisplayUnits

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The pattern is fixed and Locale.getDefault() is read once, when this top-level value is first
 * initialized, so a later locale change does not affect the weekday and month names.
 */
val headerDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault())
val weekdayDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault())
/**
 * Same style as the two formats above, but without the weekday.
 */
val monthDayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d", Locale.getDefault())

/** Colour used for a weight increase delta. */
val deltaColor = Color(0xFFFF9D8A)

@Composable
fun SummaryCards(data: WeightStats, units: DisplayUnits) {
    // String.format uses the default locale, so the decimal separator can be a comma. 72.46
    // becomes "72.5", and a null average stays null so its card shows "-".
    val average = Pair("7 day avg", data.sevenDayAvgDisplay?.let { value ->
        String.format("%.1f", value)
    })
    // The sign becomes a word and the magnitude is formatted on its own. -0.84 gives "down 0.8",
    // and 0 gives "up 0.0".
    val thirtyDayChange = Pair("30 days", data.thirtyDayChangeDisplay?.let { delta ->
        "${if (delta < 0) "down" else "up"} ${String.format("%.1f", kotlin.math.abs(delta))}"
    })
    // Both ends must be present, otherwise the card shows "-". For example, 70.0 and 74.2 give
    // "70.0-74.2".
    val range = Pair(
        "Range",
        if (data.rangeLowDisplay != null && data.rangeHighDisplay != null) {
            String.format(
                "%.1f-%.1f",
                data.rangeLowDisplay,
                data.rangeHighDisplay,
            )
        } else {
            null
        },
    )

    // This list order is the on-screen order in both layouts.
    val cards = listOf(average, thirtyDayChange, range)
    // Large font scales stack the cards vertically.
    val useRow = LocalDensity.current.fontScale < 1.5f
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 6.dp)

    // A fontScale of 1.3 keeps the row, while 1.5 or more switches to the column.
    if (useRow) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Equal weights split the row width evenly among the three cards.
            cards.forEach { card ->
                LabeledValue(label = card.first, value = card.second, modifier = Modifier.weight(1f))
            }
        }
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // In the column each card takes the full width instead.
            cards.forEach { card ->
                LabeledValue(label = card.first, value = card.second, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Uses the same card padding as SummaryCards. It renders ScreenLambda's Content inside the card's
 * scope with the colours, stats, units and the value 4.
 */
@Composable
fun SummaryHeader(data: WeightStats, units: DisplayUnits) {
    val colors = LocalAppColors.current
    Section(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        ScreenLambda(colors, data, units, 4).Content(this)
    }
}

/**
 * The whole padded row responds to taps and long taps through combinedClickable, so the padding is
 * part of the touch target.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DailyRow(entry: WeighIn, delta: Float?, units: DisplayUnits, onClick: () -> Unit, onLongClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CanvasBox(modifier = Modifier.size(8.dp)) {
            drawCircle(color = Color.Gray)
        }
        Spacer(Modifier.width(10.dp))
        Text(
            text = entry.date.format(weekdayDateFormat),
            modifier = Modifier.weight(1f),
            color = colors.text,
            fontSize = 14.5.sp,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = formatWeight(entry.kg, units) + " " + getWeightUnit(units),
            color = colors.text,
            fontSize = 15.5.sp,
            fontWeight = FontWeight.Bold,
        )
        // A null delta leaves out both the spacer and the arrow text, so the weight ends the row.
        if (delta != null) {
            Spacer(Modifier.width(8.dp))
            // Only a negative delta counts as a decrease. -0.4 shows "▼ 0.4" in Palette.positive,
            // while 0.0 and rises show "▲" in deltaColor.
            val decreased = delta < 0
            val arrow = if (decreased) "▼" else "▲"
            val color = if (decreased) Palette.positive else deltaColor
            Text(
                text = "$arrow ${String.format("%.1f", kotlin.math.abs(delta))}",
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * The label and value stack inside a Section card. The caller's modifier sets its size in the row
 * or column.
 */
@Composable
fun LabeledValue(label: String, value: String?, modifier: Modifier) {
    val colors = LocalAppColors.current
    Section(modifier = modifier) {
        Text(text = label, color = colors.text, fontSize = 13.sp)
        Text(text = value ?: "-", color = colors.text, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun StatsScreen(
    viewModel: HealthViewModel,
    onBack: () -> Unit,
    modifier: Modifier,
    content: (Any?) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val colors = LocalAppColors.current
    val units = LocalDisplayUnits.current
    val today = state.today
    // rememberSaveable keeps which dialog is open across configuration changes. The two WeighIn
    // holders need WeighInSaver to be saved.
    val showDatePickerState = rememberSaveable { mutableStateOf(false) }
    var showDatePicker by showDatePickerState
    val editingEntryState = rememberSaveable(stateSaver = WeighInSaver) { mutableStateOf<WeighIn?>(null) }
    var editingEntry by editingEntryState
    val pendingDeleteState = rememberSaveable(stateSaver = WeighInSaver) { mutableStateOf<WeighIn?>(null) }
    var pendingDelete by pendingDeleteState
    // Reloaded whenever the data version or the refresh flag changes.
    val historyState = remember { mutableStateOf<List<WeighIn>?>(null) }
    val history by historyState
    // Each change to either key cancels the running load and starts a new one.
    LaunchedEffect(state.dataVersion, state.refreshFlag) {
        // The value stays null until the first load finishes, and again only if it is reset by a
        // new key. The weight list reads it oldest first.
        historyState.value = viewModel.loadHistory().sortedBy { it.date }
    }
    // The chart card's two states, as the weight list hands them to it.
    val chartState = remember { mutableStateOf<Any?>(null) }
    val chartExtraState = remember { mutableStateOf<Any?>(null) }

    Box(modifier = modifier.fillMaxSize().background(colors.background)) {
        // The bottom padding from navigationBarHeight() lets the end of the list scroll clear of
        // that space.
        ScrollableList(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = navigationBarHeight()),
        ) {
            // Top bar, weight hero, chart, stats and the weigh-ins, newest first (a tap edits one, a long tap deletes it).
            ChartContent(today, units, onBack, colors, showDatePickerState, historyState, chartState, chartExtraState, editingEntryState, pendingDeleteState)(this)
        }
    }

    // One dialog serves both adding and editing. When an entry is being edited, its date and
    // weight take priority over today and the latest weight.
    if (showDatePicker || editingEntry != null) {
        val initialDate = editingEntry?.date ?: today
        // A new entry starts from the latest recorded weight.
        val initialWeight = if (editingEntry == null) history?.lastOrNull()?.kg else editingEntry?.kg
        DateEntryDialog(
            initialDate,
            today,
            initialWeight,
            {
                // Dismissing clears both triggers, which closes the dialog whichever one opened
                // it.
                showDatePicker = false
                editingEntry = null
            },
            { date, kg ->
                viewModel.saveWeight(date, kg)
                showDatePicker = false
                editingEntry = null
            },
            if (editingEntry == null) viewModel::weightOn else null,
        )
    }

    // The dialog reads the entry that was captured when it became pending. Dismiss and Cancel only
    // clear it, and Delete calls deleteWeight first.
    pendingDelete?.let { entry ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteWeight(entry)
                    pendingDelete = null
                }) {
                    Text(text = "Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete = null }) {
                    Text(text = "Cancel")
                }
            },
            title = { Text(text = "Delete entry?") },
            text = {
                Text(
                    text = entry.date.format(weekdayDateFormat) + " " +
                        formatWeight(entry.kg, units) + " " + getWeightUnit(units),
                )
            },
        )
    }
}
