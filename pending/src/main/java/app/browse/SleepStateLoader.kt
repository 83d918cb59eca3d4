/*
 * Writes the view model's loaded sleep state into the supplied state holder.
 */
package app.browse

import app.sync.HealthViewModel

internal class SleepStateLoader(val viewModel: HealthViewModel) {
    suspend operator fun invoke(state: R.k0_2<Any?>) {
        state.value = viewModel.loadSleepState()
    }
}
