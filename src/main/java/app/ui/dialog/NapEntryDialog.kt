package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.sleep.ui.ResolvedSlot
import app.sleep.ui.SleepEditSheet
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import theme.LocalAppColors

/**
 * Sheet for saving a nap on [date]: the sleep entry sheet (SleepEditSheet) opened on
 * [initialTimes], with a time picker for its Start and End fields. Save hands the span to [onSave].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NapEntryDialog(
    date: LocalDate,
    onDismiss: () -> Unit,
    onSave: (LocalTime, LocalTime) -> Unit,
    initialTimes: Pair<LocalTime, LocalTime>,
) {
    val colors = LocalAppColors.current
    val startTime = remember { mutableStateOf(initialTimes.first) }
    val endTime = remember { mutableStateOf(initialTimes.second) }
    // 0 while the Start field's picker is open, 1 for End, null when none is.
    val pickerVisible = remember { mutableStateOf<Int?>(null) }
    val timeFormatter = remember { DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault()) }
    val start = startTime.value
    val end = endTime.value
    // An end at or before the start is on the next day.
    val crossesMidnight = !end.isAfter(start)
    val minutes = Duration.between(start, end).toMinutes().toInt().let { if (crossesMidnight) it + 24 * 60 else it }
    val error = if (start == end) "Start and end are the same time" else null
    ModalBottomSheet(onDismissRequest = onDismiss) {
        SleepEditSheet(
            colors,
            error == null,
            minutes,
            ResolvedSlot(crossesMidnight, error),
            { _, saved ->
                saved.value = true
                onSave(start, end)
            },
            date,
            startTime,
            endTime,
            timeFormatter,
            pickerVisible,
        ).invoke(this)
    }
    val picking = pickerVisible.value
    if (picking != null) {
        val target = if (picking == 0) startTime else endTime
        val state = rememberTimePickerState(target.value.hour, target.value.minute, false)
        AlertDialog(
            onDismissRequest = { pickerVisible.value = null },
            confirmButton = {
                TextButton(onClick = {
                    target.value = LocalTime.of(state.hour, state.minute)
                    pickerVisible.value = null
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { pickerVisible.value = null }) { Text("Cancel") }
            },
            text = { TimePicker(state) },
        )
    }
}
