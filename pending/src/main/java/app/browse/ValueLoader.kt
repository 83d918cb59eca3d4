package app.browse

import app.sync.HealthViewModel

class ValueLoader(
    private val repository: HealthViewModel,
) : suspend (R.k0_2<Any?>) -> Unit {
    /**
     * Loads a value from the view model and stores it in the produced state.
     *
     * @param stateHolder The produced state to be updated.
     */
    override suspend fun invoke(
        stateHolder: R.k0_2<Any?>
    ) {
        // A null result is stored as is; if loadValue throws, the state keeps its previous value.
        val result: Any? = repository.loadValue()
        // Set the state to the function's result
        stateHolder.setValue(result)
    }
}
