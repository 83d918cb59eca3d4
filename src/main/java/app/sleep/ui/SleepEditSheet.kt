/*
 * Renders a form for adding a sleep period as a Compose block invoked with a ColumnScope. Start
 * and end times live in caller-owned MutableState: the preset chips overwrite them and the time
 * fields display them. Tapping a field writes 0 or 1 into pickerVisible so the caller can open the
 * matching picker. Duration and validity arrive precomputed through durationMinutes, showDuration
 * and details, and Save hands details plus a local saved flag to onConfirm.
 */
package app.sleep.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import theme.AppColors
import widgets.PresetChip
import widgets.TimeField

class SleepEditSheet(
    val colors: AppColors,
    val showDuration: Boolean,
    val durationMinutes: Int,
    val details: ResolvedSlot,
    val onConfirm: (ResolvedSlot, MutableState<Boolean>) -> Unit,
    val date: LocalDate,
    val startTime: MutableState<LocalTime>,
    val endTime: MutableState<LocalTime>,
    val timeFormatter: DateTimeFormatter,
    val pickerVisible: MutableState<Int?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("Add sleep", color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            Text(
                "Saved to Health Connect on your device, and combined into your daily total.",
                color = colors.textSecondary,
                fontSize = 13.sp,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                PresetChip("Nap", 2131165288, {
                    // On today's date the nap ends now; on any other date it ends at 15:00, giving
                    // 14:30 to 15:00. LocalTime arithmetic wraps at midnight, so a nap set at
                    // 00:10 today starts at 23:40.
                    val end = if (date == LocalDate.now()) LocalTime.now() else LocalTime.of(15, 0)
                    startTime.value = end.minusMinutes(30)
                    endTime.value = end
                })
                PresetChip("Full night", 2131165284, {
                    // Same rule with an eight-hour span: on another date the night runs 23:00 to
                    // 07:00, and at 03:00 today the start wraps to 19:00.
                    val end = if (date == LocalDate.now()) LocalTime.now() else LocalTime.of(7, 0)
                    startTime.value = end.minusHours(8)
                    endTime.value = end
                })
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The field only shows the formatted time; tapping writes 0 for start or 1 for end
                // into pickerVisible, and the caller decides which picker to show.
                TimeField(
                    "Start",
                    startTime.value.format(timeFormatter),
                    Modifier.weight(1f),
                    { pickerVisible.value = 0 },
                )
                TimeField(
                    "End",
                    endTime.value.format(timeFormatter),
                    Modifier.weight(1f),
                    { pickerVisible.value = 1 },
                )
            }
            // Splits the precomputed minutes, so 485 becomes 8h 5m; the overnight suffix comes
            // from details rather than from comparing the two times here.
            val durationText = if (showDuration) {
                val hours = durationMinutes / 60
                val mins = durationMinutes % 60
                val suffix = if (details.crossesMidnight) "  · overnight" else ""
                "Duration  ${hours}h ${mins}m$suffix"
            } else {
                // When no duration is shown, the line carries the slot's error text in the error
                // color, or stays blank if details has none.
                details.error ?: ""
            }
            Text(
                durationText,
                color = if (showDuration) colors.textSecondary else colors.textError,
                fontSize = 13.sp,
            )
            // remember ties this flag to this call site so it survives recomposition; onConfirm
            // receives it, and while it is true Save stays disabled, which blocks a second save.
            val savedMessageVisible = remember { mutableStateOf(false) }
            val canSave = showDuration && !savedMessageVisible.value
            Button(
                onClick = { onConfirm(details, savedMessageVisible) },
                modifier = Modifier.fillMaxWidth(),
                enabled = canSave,
            ) { Text("Save") }
        }
    }
}
