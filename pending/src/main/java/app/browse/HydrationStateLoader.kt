package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

internal class HydrationStateLoader(val viewModel: HealthViewModel) {
    suspend operator fun invoke(state: ProduceStateScope<Any?>) {
        // Overwrites any earlier value in state with the result of loadHydrationState.
        state.value = viewModel.loadHydrationState()
    }
}
