/*
 * Holds zero-argument callbacks that Compose content runs on click, with kind choosing the action
 * on the captured first, second and third values. Kind 0 forwards a selection and dismisses the
 * write prompt. Kind 1 hands on a date range once, guarded by a boolean state. Kind 2 builds a
 * clamped weight state. Kind 3 deletes a weigh-in, and every other kind parses a number from text.
 * Kind 2 returns a new MutableState; all other kinds return Unit.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.diagnostics.WeightEditSpec
import app.health.data.WeighIn
import kotlinx.coroutines.launch
import app.trends.DateWindow as HistoryRange
import settings.UnitSystem as DisplayUnits
import settings.UnitPreferences
import app.sync.HealthViewModel
import app.diagnostics.DateRoll as SelectionState

/** Deferred actions handed to composables; [kind] selects what [invoke] does with the captured values. */
class DeferredAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Kind 4 is stored with onNumber first, onDone second and the text state third.
     */
    constructor(onDone: () -> Any?, text: MutableState<String>, onNumber: (Any?) -> Any?) :
        this(onNumber, onDone, text, 4)

    internal constructor(viewModel: HealthViewModel, entry: WeighIn, pending: MutableState<Any?>) :
        this(entry, pending, viewModel, 3)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val selected = (second as SelectionState).selected
                (first as (Any?) -> Any?).invoke(selected)
                (third as HealthViewModel).dismissWritePrompt()
            }
            1 -> {
                // Passes the range on only once.
                val done = third as MutableState<Boolean>
                if (!done.value) {
                    done.value = true
                    val range = second as HistoryRange
                    (first as (Any?, Any?) -> Any?).invoke(range.start, range.end)
                }
            }
            2 -> {
                val value = first as Float?
                val spec = second as WeightEditSpec
                // With IMPERIAL, 70f becomes about 154.32f. A null value uses spec.default
                // unchanged. Either result is then clamped to spec.min..spec.max.
                val weight = if (value != null) {
                    when ((third as UnitPreferences).weight) {
                        DisplayUnits.METRIC -> value
                        DisplayUnits.IMPERIAL -> value * 2.20462f
                    }
                } else {
                    spec.default
                }
                return mutableStateOf(weight.coerceIn(spec.min, spec.max))
            }
            3 -> {
                val entry = first as WeighIn
                val viewModel = third as HealthViewModel
                val date = entry.date
                // In demo mode no deletion is launched, but pending is still set to null.
                if (!viewModel.uiState.value.demoMode) {
                    // The deletion runs in viewModelScope, so it can finish after invoke has
                    // returned and pending is already null.
                    viewModel.viewModelScope.launch { viewModel.deleteWeighIn(date) }
                }
                (second as MutableState<Any?>).value = null
            }
            else -> {
                // "42" passes 42 to onNumber. Input such as "", "4x" or "99999999999" gives null,
                // so onNumber is skipped, but onDone still runs.
                val number = (third as MutableState<String>).value.toIntOrNull()
                if (number != null) (first as (Any?) -> Any?).invoke(number)
                (second as () -> Any?).invoke()
            }
        }
        return Unit
    }
}
