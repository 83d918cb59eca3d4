/*
 * Provides the pieces of the blood-pressure screen: a top bar, a prompt that asks for read access,
 * a section title and a date picker limited to days that can be shown. The picker converts between
 * LocalDate and UTC-midnight millis in both directions. These are the millis the Material3 picker
 * works in, so a chosen day comes back unchanged.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.Spacing
import health.HealthCard
import theme.AppTypography
import theme.LocalAppColors
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** The blood-pressure screen's top bar: Back, the title and Add (disabled without access). */
@Composable
fun ReadingsTopBar(onBack: () -> Unit, onAdd: () -> Unit, addEnabled: Boolean) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onBack) { Text("Back", color = colors.textPrimary) }
        // Weight 1f lets the title take the space left between the two buttons, which keeps Add at
        // the end of the row.
        Text("Blood pressure", modifier = Modifier.weight(1f), color = colors.textPrimary, style = AppTypography.title)
        // With addEnabled false the button ignores taps, and the label switches to the tertiary
        // colour so that it looks disabled.
        TextButton(onClick = onAdd, enabled = addEnabled) {
            Text("Add", color = if (addEnabled) colors.accent else colors.textTertiary)
        }
    }
}

/** Shown instead of the chart and list while blood pressure cannot be read; asks for that permission. */
@Composable
fun ReadPermissionPrompt(onRequest: (Set<String>) -> Unit) {
    val colors = LocalAppColors.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.pagePadding, vertical = 12.dp)) {
        Text(
            "Allow Health Connect to share blood pressure to see your readings.",
            color = colors.textSecondary,
            style = AppTypography.body,
        )
        Spacer(Modifier.padding(top = 8.dp))
        // Asks only for the blood-pressure card's primary read permission. The caller's onRequest
        // starts the request and handles its result.
        TextButton(onClick = { onRequest(setOf(HealthCard.BLOOD_PRESSURE.primary.readPermission)) }) {
            Text("Grant access", color = colors.accent)
        }
    }
}

/** A section title on the blood-pressure screen. */
@Composable
fun SectionHeader(title: String) {
    Text(title, color = LocalAppColors.current.textPrimary, style = AppTypography.title)
}

/**
 * Picks a day to show on the chart, from [earliest] (the first reading; any past day without one)
 * to [today]; the picker starts on [initial]. The picker works in UTC epoch millis.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadingDatePickerDialog(
    initial: LocalDate,
    earliest: LocalDate?,
    today: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    // Seeds the selection at UTC midnight of initial, the same convention that isSelectableDate
    // and the confirm button use when reading millis back.
    val state = rememberDatePickerState(
        initialSelectedDateMillis = initial.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // Reading the millis in UTC returns the calendar day the picker shows. Reading
                // them in the device zone could give the previous day in zones behind UTC.
                val date = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate()
                // Both bounds are inclusive. With earliest null, every day up to today can be
                // picked, and a day after today is always refused.
                return !date.isAfter(today) && (earliest == null || !date.isBefore(earliest))
            }
        },
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let {
                    // With no selection nothing is reported, but onDismiss still closes the
                    // dialog.
                    onDateSelected(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                }
                onDismiss()
            }) { Text("OK") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
    ) {
        DatePicker(state = state)
    }
}
