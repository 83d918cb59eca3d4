package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

/**
 * Loads the latest value from the view model and writes it into the produced state.
 *
 * @param repository The view model that supplies the value.
 */
class StateUpdateCollector(
    private val repository: HealthViewModel,
) : suspend (ProduceStateScope<Any?>) -> Unit {
    /**
     * Whatever loadLatest returns, null included, is stored; if it throws, the state is left
     * untouched.
     */
    override suspend fun invoke(stateHolder: ProduceStateScope<Any?>) {
        // Update the state with the loaded value.
        stateHolder.value = repository.loadLatest()
    }
}
