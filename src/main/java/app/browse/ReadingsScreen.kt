/*
 * Renders a blood-pressure readings screen as one lazy list: a top bar, then either a
 * read-permission prompt or a period selector, a period pager, range filter chips and one row per
 * reading, with an add/edit sheet and a date-picker dialog drawn after the list. Readings and
 * per-summary source labels come from the view model, are reloaded whenever the data version, demo
 * mode or read access changes, and are null while access is missing. Period, offset, navigation
 * stack and dialog flags are saveable, so they survive recreation; the selected bar is plain
 * remembered state and resets when period or offset changes. A picked date or drill-down is stored
 * as a navigation target, an effect turns it into an offset and clears it, and while the
 * drill-down stack is non-empty, Back restores the previous period. readingItem and filterRow are
 * stateless helpers fed from this state.
 */
package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.sleep.ui.AddReadingSheet as BloodPressureEntrySheet
import bloodpressure.PeriodNavigationSaver
import app.components.StateItem
import chart.ChartPeriod
import calendar.pager.JumpState as PeriodNavigation
import components.ReadPermissionPrompt
import components.ReadingDatePickerDialog
import components.ReadingsTopBar
import components.SectionHeader
import app.health.data.BpReading as BloodPressureReading
import health.HealthCard
import app.reading.HistoryRange
import app.reading.BpPageBuilder.buildPage as groupReadings
import app.ui.insets.bottomContentPadding
import app.sync.HealthViewModel
import theme.AppColors
import theme.AppTypography
import theme.LocalAppColors
import app.ui.theme.Spacing
import androidx.activity.compose.BackHandler as PeriodBackHandler
import timeline.periodsSince
import timeline.rangeFor
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Both formatters read the default locale once, when these top-level properties are initialised,
 * not on each composition.
 */
@JvmField
val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault())
/**
 * A 12-hour clock with an AM/PM marker, used for the second line of each reading row.
 */
val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())

// Readings list screen
@Composable
fun readingsScreen(
    viewModel: HealthViewModel,
    onBack: () -> Unit,
    modifier: Modifier,
    onRequestPermissions: (Set<String>) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    val colors = LocalAppColors.current
    val locale = Locale.getDefault()
    val today = uiState.today
    // This one flag gates loading, the add button and everything in the list below the top bar;
    // demo mode bypasses the permission check.
    val canReadBloodPressure =
        uiState.demoMode || HealthCard.BLOOD_PRESSURE.primary.readPermission in uiState.grantedReads
    // The holder is kept as well as the delegate because StateItem and ForecastItemContent receive
    // the State object itself.
    val periodState = rememberSaveable { mutableStateOf(ChartPeriod.WEEK) }
    var period by periodState
    // Periods back from the current one; starts over whenever the period changes.
    val offsetState = rememberSaveable(period) { mutableIntStateOf(0) }
    var offset by offsetState
    // It starts at -1 and uses plain remember, so it is not saved across recreation and resets on
    // every period or offset change.
    val selectedBarState = remember(period, offset) { mutableIntStateOf(-1) }
    // PeriodNavigationSaver is what lets the drill-down stack and any pending target be stored in
    // saved state.
    val navigationHolder = rememberSaveable(stateSaver = PeriodNavigationSaver) { mutableStateOf(PeriodNavigation()) }
    var navigationState by navigationHolder
    // The holder is passed to ForecastItemContent, which is how tapping the page label can open
    // the picker.
    val datePickerState = rememberSaveable { mutableStateOf(false) }
    var showDatePicker by datePickerState
    var showAddReading by rememberSaveable { mutableStateOf(false) }
    // Only the id is saved; the reading itself is looked up again from the latest list on each
    // composition.
    var editingReadingId by rememberSaveable { mutableStateOf<String?>(null) }
    var historyRange by rememberSaveable { mutableStateOf(HistoryRange.RECENT) }
    // A change to any key discards the old value and restarts the producer from null, so during a
    // reload readings is briefly null.
    val readings by produceState<List<BloodPressureReading>?>(
        initialValue = null,
        uiState.bpDataVersion,
        uiState.demoMode,
        canReadBloodPressure,
    ) {
        // Losing access resets the list to null instead of keeping the last loaded readings.
        value = if (canReadBloodPressure) {
            viewModel.listMeasurements()
        } else {
            null
        }
    }
    // It starts as an empty map but becomes null without access; every use goes through orEmpty().
    val dayUpdates by produceState<Map<Any, String>?>(
        initialValue = emptyMap(),
        uiState.bpDataVersion,
        uiState.demoMode,
        canReadBloodPressure,
    ) {
        value = if (canReadBloodPressure) {
            viewModel.listMeasurementLatestUpdates()
        } else {
            null
        }
    }
    // This is null both while readings are loading and when there are none.
    val earliest = readings?.minOfOrNull { it.time.toLocalDate() }
    val daysSinceEarliest = period.periodsSince(earliest, today)
    // today is a key, so the range moves when the date rolls over even if period and offset are
    // unchanged.
    val selectedRange = remember(period, offset, today, locale) {
        period.rangeFor(offset, today, locale)
    }
    // Offset requested by a drill-down or a picked date, applied once.
    val targetOffset = navigationState.offsetFor(period, today, daysSinceEarliest)
    // If the target arrives with a period change, the new period key first resets offset to 0 and
    // this effect then writes the target on top.
    LaunchedEffect(targetOffset, offset) {
        if (targetOffset != null) {
            offset = targetOffset
            navigationState = navigationState.withoutTarget()
        }
    }
    // The period is restored before popping; the new period also resets offset to 0 through its
    // rememberSaveable key, and a null pop leaves the state unchanged.
    PeriodBackHandler(enabled = navigationState.stack.isNotEmpty()) {
        period = navigationState.stack.last().period
        navigationState = navigationState.pop() ?: navigationState
    }
    // readings.orEmpty() lets a list that is still loading group as empty.
    val groups = remember(selectedRange, readings, today, locale) {
        groupReadings(selectedRange, readings.orEmpty(), today, locale)
    }
    LazyColumn(
        modifier = modifier.fillMaxSize().background(colors.background),
        contentPadding = PaddingValues(bottom = bottomContentPadding()),
    ) {
        item {
            ReadingsTopBar(
                onBack = onBack,
                onAdd = { showAddReading = true },
                addEnabled = canReadBloodPressure,
            )
        }
        // Without access, the list holds only the top bar and the prompt; return@LazyColumn stops
        // the builder so no pager, filter or rows are added.
        if (!canReadBloodPressure) {
            item {
                ReadPermissionPrompt(onRequest = onRequestPermissions)
            }
            return@LazyColumn
        }
        // The Week / Month selector, then the period pager of blood-pressure pages (DayDetailCards):
        // a drilled month bar or a picked date restarts it on the target page; tapping the page's
        // label opens the date picker.
        item(content = StateItem(periodState, 1))
        // earliest ?: today makes an empty history start at today, and the count handed on is one
        // more than daysSinceEarliest.
        item(content = ForecastItemContent(targetOffset, daysSinceEarliest + 1, offsetState, periodState, today, locale, datePickerState,
            navigationHolder, selectedRange, readings.orEmpty(), earliest ?: today, selectedBarState, colors))
        // The chips are hidden until at least one reading exists.
        item {
            filterRow(
                selected = historyRange,
                enabled = readings.orEmpty().isNotEmpty(),
                onSelect = { historyRange = it },
            )
        }
        // Selected-range readings list.
        items(readingsFor(readings.orEmpty(), historyRange, today), key = { it.id }) { reading ->
            readingItem(
                reading = reading,
                bitOnRight = uiState.demoMode,
                onBack = dayUpdates.orEmpty()[app.health.data.MeasurementCalculator.toSummaryKey(reading)],
                colors = colors,
                onClick = { editingReadingId = reading.id },
            )
        }
    }
    // This is null when no reading is being edited, when the list is not loaded, or when the id is
    // no longer present.
    val editingReading = editingReadingId?.let { id -> readings?.firstOrNull { it.id == id } }
    // Drops the selection once the reading is gone.
    LaunchedEffect(readings, editingReadingId) {
        // editingReadingId is a delegated property, so it is copied to a local for the null check;
        // the == true test keeps the id while readings is null during a reload.
        val id = editingReadingId
        if (id != null && readings?.none { it.id == id } == true) {
            editingReadingId = null
        }
    }
    // A null editingReading puts the sheet in add mode. Dismiss and delete clear both flags, but
    // onSave only forwards to viewModel::saveBloodPressure and clears neither flag here.
    if (showAddReading || editingReading != null) {
        BloodPressureEntrySheet(
            today,
            editingReading,
            onDismiss = {
                showAddReading = false
                editingReadingId = null
            },
            onSave = viewModel::saveBloodPressure,
            onDelete = { reading ->
                viewModel.deleteBloodPressure(reading)
                showAddReading = false
                editingReadingId = null
            },
        )
    }
    // A picked date is recorded as a jump target rather than written to offset directly; the
    // effect above then applies it. onDateSelected does not clear showDatePicker itself.
    if (showDatePicker) {
        ReadingDatePickerDialog(
            selectedRange.start,
            earliest,
            today,
            onDateSelected = { date ->
                navigationState = navigationState.jumpTo(period, selectedRange, date)
            },
            onDismiss = { showDatePicker = false },
        )
    }
}

// Shared reading row.
@Composable
fun readingItem(
    reading: BloodPressureReading,
    bitOnRight: Boolean,
    onBack: String?,
    colors: AppColors,
    onClick: (() -> Unit)?,
) {
    // Codes 1 to 4 map to labels, and any other value, including 0, gives null and no chip.
    val locationLabel = when (reading.measurementLocation) {
        1 -> "Left wrist"
        2 -> "Right wrist"
        3 -> "Left arm"
        4 -> "Right arm"
        else -> null
    }
    val positionLabel = when (reading.bodyPosition) {
        1 -> "Standing"
        2 -> "Sitting"
        3 -> "Lying down"
        4 -> "Reclining"
        else -> null
    }
    // listOfNotNull drops missing labels, so location 3 with position 0 yields just ["Left arm"],
    // and an empty list hides the chip row.
    val positionLabels = listOfNotNull(locationLabel, positionLabel)
    // When bitOnRight is true, a fixed source label replaces onBack, which may be null.
    val sourceLabel = if (bitOnRight) "JalbeTec" else onBack
    // The " · " separator is added only with a source, e.g. "8:05 AM · JalbeTec" or just "8:05 AM".
    val rangeDescription =
        "${reading.time.format(timeFormatter)}${sourceLabel?.let { " · $it" }.orEmpty()}"
    // This is used only as the merged content description of a row with no click handler, for
    // example "<date>, 8:05 AM, 120 over 80".
    val readingDescription =
        "${reading.time.format(dateFormatter)}, $rangeDescription, ${reading.systolic} over ${reading.diastolic}"
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 56.dp)
                .then(
                    if (onClick != null) {
                        // The row reacts to taps only when a handler is given.
                        Modifier.clickable(onClick = onClick)
                    } else {
                        Modifier
                    },
                )
                // Without a click target the row is read out as one node.
                .then(
                    if (onClick == null) {
                        Modifier.semantics(mergeDescendants = true) { contentDescription = readingDescription }
                    } else {
                        Modifier
                    },
                )
                .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reading time and source.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                reading.time.format(dateFormatter),
                color = colors.textPrimary,
                style = AppTypography.rowTitle,
            )
            Text(
                rangeDescription,
                color = colors.textSecondary,
                style = AppTypography.label,
            )
            if (positionLabels.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // RoundedCornerShape(99) gives corners at 99 percent of the size, so each chip
                    // is drawn as a pill.
                    positionLabels.forEach { label ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(99))
                                .background(colors.info.copy(alpha = 0.14f))
                                .padding(horizontal = 9.dp, vertical = 3.dp),
                        ) {
                            Text(
                                label,
                                color = colors.info,
                                style = AppTypography.label,
                            )
                        }
                    }
                }
            }
        }
        // Main reading values.
        Row(verticalAlignment = Alignment.Bottom) {
            // Both texts align by their first baseline, so the large value and the smaller unit
            // share one baseline despite different styles; the description says "over" in place of
            // the slash.
            Text(
                "${reading.systolic}/${reading.diastolic}",
                modifier = Modifier
                    .alignBy(FirstBaseline)
                    .semantics { contentDescription = "${reading.systolic} over ${reading.diastolic}" },
                color = colors.textPrimary,
                style = AppTypography.value,
            )
            Spacer(Modifier.width(3.dp))
            Text(
                "mmHg",
                modifier = Modifier.alignBy(FirstBaseline),
                color = colors.textSecondary,
                style = AppTypography.unit,
            )
        }
        // The chevron appears only on rows that can be tapped.
        if (onClick != null) {
            Text(
                "›",
                color = colors.textTertiary,
                style = AppTypography.chevron,
            )
        }
    }
}

// Section title with the range filter chips.
@Composable
fun filterRow(
    selected: HistoryRange,
    enabled: Boolean,
    onSelect: (HistoryRange) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SectionHeader("Readings")
        // When disabled, only the section header is shown.
        if (enabled) {
            // selectableGroup together with Role.RadioButton on each chip exposes the chips as one
            // single-choice group to accessibility services.
            Row(
                modifier = Modifier.selectableGroup(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.small),
            ) {
                // There is one chip per HistoryRange entry in declaration order, and selectedIndex
                // is true only for the entry equal to selected.
                HistoryRange.entries.forEach { range ->
                    val selectedIndex = range == selected
                    // The selected chip gets an accent tint at 16 percent alpha and accent text,
                    // while the others have a transparent background and secondary text.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(99))
                            .background(if (selectedIndex) colors.accent.copy(alpha = 0.16f) else Color.Transparent)
                            .selectable(
                                selected = selectedIndex,
                                role = Role.RadioButton,
                                onClick = { onSelect(range) },
                            )
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                    ) {
                        Text(
                            range.label,
                            color = if (selectedIndex) colors.accent else colors.textSecondary,
                            style = AppTypography.label,
                        )
                    }
                }
            }
        }
    }
}
