package app.sleep.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.time.LocalDate

internal class FlashResetEffect(
    private val selectedDate: MutableState<LocalDate?>,
    private val flashing: MutableState<Boolean>
) {
    // Raises the flash flag for a short moment whenever a date is selected.
    suspend operator fun invoke() {
        // With no selected date nothing happens; otherwise the flag stays true for 450 ms.
        if (selectedDate.value != null) {
            flashing.value = true
            delay(450L)
            flashing.value = false
        }
    }
}
