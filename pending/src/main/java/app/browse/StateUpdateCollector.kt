package app.browse

import app.sync.HealthViewModel

/**
 * Loads the latest value from the view model and writes it into the produced state.
 *
 * @param repository The view model that supplies the value.
 */
class StateUpdateCollector(
    private val repository: HealthViewModel,
) : suspend (R.k0_2<Any?>) -> Unit {
    /**
     * Whatever loadLatest returns, null included, is stored; if it throws, the state is left
     * untouched.
     */
    override suspend fun invoke(stateHolder: R.k0_2<Any?>) {
        // Update the state with the loaded value.
        stateHolder.setValue(repository.loadLatest())
    }
}
