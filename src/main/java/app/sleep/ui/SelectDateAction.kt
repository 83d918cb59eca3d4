/*
 * Applies the picker's selected instant to dateState as a UTC calendar date, unless that date is
 * after today, and then always clears invalidState. Both variant branches run the same steps, so
 * variant does not change the outcome.
 */
package app.sleep.ui

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Confirms a finished pick: a date is taken only when one is actually selected and it is not a
 * future one; then the flag in [invalidState] is cleared.
 */
internal class SelectDateAction(
    private val millisSource: DatePickerState,
    private val today: LocalDate,
    private val dateState: MutableState<LocalDate?>,
    private val invalidState: MutableState<Boolean>,
    private val variant: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        when (variant) {
            0 -> {
                val millis = millisSource.selectedDateMillis
                if (millis != null) {
                    // Read in UTC: 0 millis gives 1970-01-01 whatever the device zone. A date
                    // equal to today passes the check.
                    val date = Instant.ofEpochMilli(millis.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
                    if (!date.isAfter(today)) {
                        dateState.value = date
                    }
                }
                // Cleared even when no date was selected or the date was rejected.
                invalidState.value = false
            }
            else -> {
                val millis = millisSource.selectedDateMillis
                if (millis != null) {
                    val date = Instant.ofEpochMilli(millis.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
                    if (!date.isAfter(today)) {
                        dateState.value = date
                    }
                }
                invalidState.value = false
            }
        }
        return Unit
    }
}
