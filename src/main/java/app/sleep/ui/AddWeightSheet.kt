/*
 * Shows a modal bottom sheet for entering one weigh-in. Step buttons change a caller-owned weight
 * through unitSpec.adjust, and a tappable date box asks for a date picker and labels the chosen
 * day relative to today. The save button passes the date and weight to onSave. Weight, date and
 * the picker flag are MutableState held by the caller, so edits survive recomposition and are
 * visible to it; the sheet keeps only its busy flags and the last extra-save date.
 */
package app.sleep.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import app.diagnostics.WeightEditSpec
import app.browse.DateRangeFormats.longDateFormatter
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddWeightSheet(
    onDismiss: () -> Unit,
    colors: AppColors,
    accent: Color,
    weight: MutableState<Float>,
    measuredOn: MutableState<LocalDate>,
    showDatePicker: MutableState<Boolean>,
    unitSpec: WeightEditSpec,
    dateFormat: DateTimeFormatter,
    onSave: (LocalDate, Float) -> Unit,
    onExtraSave: ((LocalDate, Float) -> Unit)?,  // null hides the second save action
) {
    val scope = rememberCoroutineScope()
    // Captured once when the sheet first enters composition, so the relative label is measured
    // against that day for as long as the sheet stays open, even past midnight.
    val today = remember { LocalDate.now() }
    // Busy flags set around each callback: isSaving disables both buttons, while isExtraSaving
    // disables only the second one.
    val isSaving = remember { mutableStateOf(false) }
    val isExtraSaving = remember { mutableStateOf(false) }
    // Date of the most recent finished extra save, or null before any; drives the confirmation
    // line under the second button.
    val lastExtraSaved = remember { mutableStateOf<LocalDate?>(null) }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    "Add weight",
                    color = colors.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    "Saved to Health Connect on your device.",
                    color = colors.textSecondary,
                    fontSize = 13.sp,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Coarse and fine steps in each direction (-1, -0.1, +0.1, +1). Each one stores
                // whatever unitSpec.adjust returns for the current value and step, so what the
                // spec does with the value is what ends up in weight.
                StepButton("\u2212", accent, colors, onClick = { weight.value = unitSpec.adjust(weight.value, -1f) })
                StepButton("\u2039", accent, colors, true, onClick = { weight.value = unitSpec.adjust(weight.value, -0.1f) })
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Always one decimal place, e.g. 72 shows as "72.0" whatever the unit.
                    Text(
                        "%.1f".format(weight.value),
                        color = colors.textPrimary,
                        fontSize = 34.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-1).sp,
                    )
                    Text(unitSpec.unitLabel, color = colors.textSecondary, fontSize = 13.sp)
                }
                StepButton("\u203a", accent, colors, true, onClick = { weight.value = unitSpec.adjust(weight.value, 0.1f) })
                StepButton("+", accent, colors, onClick = { weight.value = unitSpec.adjust(weight.value, 1f) })
            }

            // The whole bordered box is the tap target, and it only sets showDatePicker to true.
            // Nothing in this sheet sets the flag back, and the shown date is whatever measuredOn
            // holds.
            Column(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, colors.border, RoundedCornerShape(12.dp))
                    .clickable { showDatePicker.value = true }
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text("Date", color = colors.textSecondary, fontSize = 12.sp)
                val dateText = measuredOn.value.format(dateFormat)
                // Relative day label: today, yesterday, "n days ago" within a week, else the full date
                val daysAgo = ChronoUnit.DAYS.between(measuredOn.value, today)
                // daysAgo is positive when measuredOn is before today, and a future date gives a
                // negative count that lands in "today". A reading 3 days back gives "3 days ago",
                // while one exactly 7 days back falls to else and shows the long-format date.
                val relative = when {
                    daysAgo <= 0L -> "today"
                    daysAgo == 1L -> "yesterday"
                    daysAgo in 2L until 7L -> "$daysAgo days ago"
                    else -> measuredOn.value.format(longDateFormatter)
                }
                Text(
                    "$dateText  \u00b7  $relative",
                    color = colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            Button(
                onClick = {
                    scope.launch {
                        // Both values are read when the coroutine runs, so the saved pair is the
                        // one on screen. isSaving stays true until onSave returns, which keeps
                        // both buttons disabled in between.
                        isSaving.value = true
                        onSave(measuredOn.value, weight.value)
                        isSaving.value = false
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSaving.value,
                colors = ButtonDefaults.buttonColors(containerColor = accent),
                content = ButtonLabels.saveWeighIn,
            )

            if (onExtraSave != null) {
                TextButton(
                    onClick = {
                        scope.launch {
                            isExtraSaving.value = true
                            onExtraSave(measuredOn.value, weight.value)
                            // Set only after onExtraSave returns, so "Saved <date>" reflects a
                            // completed call and shows the measurement date, not today.
                            lastExtraSaved.value = measuredOn.value
                            isExtraSaving.value = false
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSaving.value && !isExtraSaving.value,
                ) {
                    Text("Also save", color = accent)
                }
                val saved = lastExtraSaved.value
                if (saved != null) {
                    Text("Saved " + saved.format(dateFormat), color = colors.textSecondary, fontSize = 12.sp)
                }
            }
        }
    }
}
