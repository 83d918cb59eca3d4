/*
 * Saves the entered weight for the selected day in kilograms, then moves the selection back one
 * day so the user can enter earlier days one after another.
 */
package app.sleep.ui

import androidx.compose.runtime.MutableState
import app.settings.DisplayUnits
import app.settings.UnitSystem
import java.time.LocalDate

internal class SaveWeightAction(
    private val onSave: (LocalDate, Float) -> Unit,
    private val units: DisplayUnits,
    private val busy: MutableState<Boolean>,
    private val flashing: MutableState<Boolean>,
    private val selectedDate: MutableState<LocalDate>,
    private val weight: MutableState<Float>,
    private val lastSavedDate: MutableState<LocalDate?>
) : () -> Unit {

    override fun invoke() {
        // While busy or flashing is set, a tap does nothing, so it cannot save during that time.
        if (busy.value || flashing.value) {
            return
        }
        val localDate = selectedDate.value
        val value = weight.value
        // Weights are stored in kilograms.
        val kilograms = when (units.weight) {
            UnitSystem.METRIC -> {
                value
            }
            UnitSystem.IMPERIAL -> {
                // Pounds to kilograms, for example 154 lb / 2.20462 ≈ 69.85 kg.
                value / 2.20462f
            }
        }
        onSave(localDate, kilograms)
        // Stores the day just saved before the selection moves to the day before.
        lastSavedDate.value = selectedDate.value
        selectedDate.value = selectedDate.value.minusDays(1)
    }
}
