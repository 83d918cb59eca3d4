/*
 * Renders the form that adds or edits one blood pressure reading, either inside a modal bottom
 * sheet or on its own. The two numbers are kept as digit-only strings and parsed on every
 * recomposition, and `bloodPressureError` decides whether saving is allowed. Saving calls `onSave`
 * with the record id (null when adding), the two values, the combined date and time, the posture
 * code and the arm code. Saving or confirming a delete sets a `saving` flag whose effect then
 * calls `onDismiss`. Posture and arm are picked from label/code pair lists shown as chips, and the
 * number field, tappable value cell and chip are shared building blocks.
 */
@file:JvmName("BloodPressureComposables")

package app.sleep.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.health.data.BpReading
import theme.AppColors
import theme.LocalAppColors
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Each pair is a display label and the integer code stored in `posture` and passed to `onSave`.
 * List order sets chip order only, so codes are not sorted; the editor's default 2 is "Sitting".
 */
@JvmField
val bodyPositions = listOf(
    Pair("Sitting", 2),
    Pair("Standing", 1),
    Pair("Lying down", 3),
    Pair("Reclining", 4),
)

/**
 * Label and code pairs for the measurement site; the editor's default code 3 is "Left arm".
 */
val armSites = listOf(
    Pair("Left arm", 3),
    Pair("Right arm", 4),
    Pair("Left wrist", 1),
    Pair("Right wrist", 2),
)

private val sampleToday = LocalDate.of(2026, 7, 18)
private val sampleNow = LocalDateTime.of(2026, 7, 17, 7, 0)

// ─── Add / edit sheets ────────────────────────────────────────────────────

/** Bottom sheet to add or edit one reading; [editing] is null when adding. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddReadingSheet(
    today: LocalDate,
    editing: BpReading?,
    onDismiss: () -> Unit,
    onSave: (String?, Int, Int, LocalDateTime, Int, Int) -> Unit,
    onDelete: ((String) -> Unit)?,
) {
    val colors = LocalAppColors.current
    // `skipPartiallyExpanded = true` opens the sheet fully in one step instead of stopping at a
    // half-height state.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = colors.background,
    ) {
        // Every argument is passed through unchanged, so the editor itself handles dismissing
        // after a save or delete.
        ReadingEditor(today, editing, onDismiss, onSave, onDelete)
    }
}

/** The shared add / edit form: the two numbers, date, time, position and arm. */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ReadingEditor(
    today: LocalDate,
    editing: BpReading?,
    onDismiss: () -> Unit,
    onSave: (String?, Int, Int, LocalDateTime, Int, Int) -> Unit,
    onDelete: ((String) -> Unit)?,
) {
    val colors = LocalAppColors.current
    val accent = colors.primary
    // Both formatters are remembered so they are built once and not on every recomposition; they
    // give a weekday, month and day, and a 12-hour time with AM/PM.
    val dateFmt = remember { DateTimeFormatter.ofPattern("EEE, MMM d") }
    val timeFmt = remember { DateTimeFormatter.ofPattern("h:mm a") }
    // The values stay as text so an empty or half-typed field survives recomposition and
    // recreation; when editing, they start from the reading's numbers.
    var sys by rememberSaveable { mutableStateOf(editing?.systolic?.toString() ?: "") }
    var dia by rememberSaveable { mutableStateOf(editing?.diastolic?.toString() ?: "") }
    var pickedDate by rememberSaveable(stateSaver = LocalDateSaver) {
        mutableStateOf(editing?.time?.toLocalDate() ?: today)
    }
    // When adding, the time starts at the current time of day, including its seconds, which the
    // "h:mm a" format does not show.
    var pickedTime by rememberSaveable(stateSaver = LocalTimeSaver) {
        mutableStateOf(editing?.time?.toLocalTime() ?: LocalTime.now())
    }
    // When adding, posture starts at 2 and arm at 3; these codes must match entries in
    // `bodyPositions` and `armSites` for a chip to show as selected.
    var posture by rememberSaveable { mutableIntStateOf(editing?.bodyPosition ?: 2) }
    var arm by rememberSaveable { mutableIntStateOf(editing?.measurementLocation ?: 3) }
    // These use plain `remember`, not `rememberSaveable`, so an open picker dialog is closed after
    // the activity is recreated.
    var showDate by remember { mutableStateOf(false) }
    var showTime by remember { mutableStateOf(false) }
    var confirmDelete by rememberSaveable { mutableStateOf(false) }
    // Once true, this disables Save and Delete and triggers the dismiss effect below; it is
    // saveable so recreation does not re-enable the buttons.
    var saving by rememberSaveable { mutableStateOf(false) }

    // `toIntOrNull` yields null for an empty field or a digit string too large for Int, for
    // example "99999999999"; since input is digits only, no signs or decimals reach it.
    val systolic = sys.toIntOrNull()
    val diastolic = dia.toIntOrNull()
    val error = bloodPressureError(systolic, diastolic)
    // Save needs both numbers parsed and no validation message; the error is checked again here
    // with the parsed values so `ready` does not depend on what `error` holds when a value is
    // null.
    val ready = systolic != null && diastolic != null && bloodPressureError(systolic, diastolic) == null

    // The effect is keyed on Unit, so it runs once when `saving` first becomes true. It runs after
    // `onSave` or `onDelete` has already been called from the click handler, so the callback comes
    // before the dismissal.
    if (saving) {
        LaunchedEffect(Unit) { onDismiss() }
    }

    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                if (editing != null) "Edit reading" else "Add reading",
                color = colors.foreground,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                "Saved to Health Connect on your device.",
                color = colors.muted,
                fontSize = 13.sp,
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
            // Equal weights split the row in half between the two fields.
            NumberField("Systolic", sys, accent, colors, Modifier.weight(1f)) { sys = it }
            NumberField("Diastolic", dia, accent, colors, Modifier.weight(1f)) { dia = it }
        }

        // The message appears under the numbers only when `bloodPressureError` returns one.
        if (error != null) {
            Text(error, color = colors.negative, fontSize = 12.5.sp)
        }

        // Date and time open the built-in pickers on tap.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
            // A tap only raises the flag; the picker dialog is composed after the column, further
            // down in this function.
            LabeledValue("Date", pickedDate.format(dateFmt), colors, Modifier.weight(1f)) { showDate = true }
            LabeledValue("Time", pickedTime.format(timeFmt), colors, Modifier.weight(1f)) { showTime = true }
        }

        Text(
            "DETAILS (OPTIONAL)",
            color = colors.muted,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.235.sp,
        )
        FlowRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // A chip is selected when its code equals `posture`, and tapping it stores the code,
            // not the label.
            bodyPositions.forEach { option ->
                ChipLabel(option.first, posture == option.second, accent, colors) { posture = option.second }
            }
        }
        FlowRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // Same pattern as posture, keyed on the arm codes.
            armSites.forEach { option ->
                ChipLabel(option.first, arm == option.second, accent, colors) { arm = option.second }
            }
        }

        // The handler checks `ready` and the nulls again so `systolic` and `diastolic` are
        // smart-cast to Int. It sets `saving` before calling `onSave`, and the `!saving` check in
        // `enabled` then keeps Save disabled.
        Button(
            onClick = {
                if (ready && systolic != null && diastolic != null) {
                    saving = true
                    // The date and time chosen separately are joined here; for example, the picked
                    // date with 7:05 AM becomes that date at 07:05 with no zone attached.
                    onSave(editing?.clientRecordId, systolic, diastolic, LocalDateTime.of(pickedDate, pickedTime), posture, arm)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = ready && !saving,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = accent,
                disabledContainerColor = accent.copy(alpha = 0.35f),
            ),
        ) {
            Text(if (saving) "Saving…" else "Save reading", fontWeight = FontWeight.SemiBold)
        }

        // Delete is offered only when editing a reading that has a `clientRecordId` and a delete
        // callback was given, so it never appears when adding.
        val deleteId = editing?.clientRecordId
        if (deleteId != null && onDelete != null) {
            TextButton(
                onClick = { confirmDelete = true },
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving,
            ) {
                Text("Delete reading", color = colors.negative)
            }
        }
    }

    val deleteId = editing?.clientRecordId
    // The same conditions are checked again so `deleteId` and `onDelete` are non-null inside the
    // dialog; confirming sets `saving`, which makes the effect above dismiss the form.
    if (confirmDelete && deleteId != null && onDelete != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    saving = true
                    onDelete(deleteId)
                }) {
                    Text("Delete", color = colors.negative)
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) {
                    Text("Cancel", color = colors.muted)
                }
            },
            title = { ConfirmDialogContent(colors, 0).invoke(currentComposer, 0) },
            text = { ConfirmDialogContent(colors, 1).invoke(currentComposer, 0) },
            containerColor = colors.background,
        )
    }

    if (showDate) {
        // The picker works in UTC epoch milliseconds, so the date is converted at UTC midnight,
        // and the result is converted back through UTC. This keeps the same calendar day whatever
        // the device's zone. Days after `today` are disabled, and `today` itself can still be
        // chosen.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = pickedDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
            selectableDates = object : SelectableDates {
                override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                    !Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate().isAfter(today)
            },
        )
        DatePickerDialog(
            onDismissRequest = { showDate = false },
            confirmButton = {
                TextButton(onClick = {
                    datePickerState.selectedDateMillis?.let {
                        // If nothing is selected, `selectedDateMillis` is null and the previous
                        // date is kept.
                        pickedDate = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                    }
                    showDate = false
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showDate = false }) { Text("Cancel") }
            },
        ) {
            DatePicker(state = datePickerState)
        }
    }
    if (showTime) {
        // The state is created each time the dialog opens, because it leaves composition when
        // `showTime` is false, so it always starts from the current `pickedTime`.
        val timePickerState = rememberTimePickerState(
            initialHour = pickedTime.hour,
            initialMinute = pickedTime.minute,
        )
        // OK rebuilds the time from the hour and minute only, so any seconds from the initial
        // current time are dropped once a time is confirmed; Cancel leaves `pickedTime` unchanged.
        AlertDialog(
            onDismissRequest = { showTime = false },
            confirmButton = {
                TextButton(onClick = {
                    pickedTime = LocalTime.of(timePickerState.hour, timePickerState.minute)
                    showTime = false
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showTime = false }) { Text("Cancel") }
            },
            text = { TimePicker(state = timePickerState) },
        )
    }
}

// ─── Reusable pieces ──────────────────────────────────────────────────────

/** A bordered number input whose border takes the accent colour while focused. */
@Composable
fun NumberField(
    label: String,
    value: String,
    accent: Color,
    colors: AppColors,
    modifier: Modifier,
    onChange: (String) -> Unit,
) {
    // Focus is local to each field, so only the focused field's border takes the accent colour.
    var focused by remember { mutableStateOf(false) }
    Column(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, if (focused) accent else colors.border, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            label.uppercase(),
            color = colors.muted,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.045.sp,
        )
        Row(verticalAlignment = Alignment.Bottom) {
            // Non-digits are removed before the parent sees the text; for example, pasting "12a3"
            // stores "123", and a minus sign or decimal point never reaches `toIntOrNull`.
            BasicTextField(
                value = value,
                onValueChange = { text -> onChange(text.filter { it.isDigit() }) },
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { focused = it.isFocused },
                textStyle = TextStyle(
                    color = colors.foreground,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.5).sp,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(accent),
            )
            Spacer(Modifier.width(4.dp))
            Text("mmHg", color = colors.muted, fontSize = 11.5.sp)
        }
    }
}

/** A read-only value cell that reacts to a tap. */
@Composable
fun LabeledValue(
    label: String,
    value: String,
    colors: AppColors,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // `clickable` comes after `clip` so the press ripple follows the rounded corners, and before
    // `padding` so the padded area also responds to taps.
    Column(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, colors.border, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            label.uppercase(),
            color = colors.muted,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.045.sp,
        )
        Text(value, color = colors.foreground, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A selected chip gets an 18% accent fill, a half-alpha accent border and accent text. An
 * unselected chip gets a faint white fill and no border, because `then(Modifier)` adds nothing.
 * The 99.dp radius is larger than half the chip's height, which gives fully rounded ends.
 */
@Composable
@JvmName("ChipLabel")
fun ChipLabel(text: String, selected: Boolean, accent: Color, colors: AppColors, onClick: () -> Unit) {
    val background = if (selected) accent.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.05f)
    Row(
        Modifier
            .clip(RoundedCornerShape(99.dp))
            .background(background)
            .then(
                if (selected) Modifier.border(1.dp, accent.copy(alpha = 0.5f), RoundedCornerShape(99.dp)) else Modifier
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp),
    ) {
        Text(
            text,
            color = if (selected) accent else colors.foreground,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
