/*
 * Works as a produceState producer: when invoked, it sets the scope's state value to whatever
 * repository.load() returns.
 */
package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

class FlowStateCollector(
    val repository: HealthViewModel,
) : suspend (ProduceStateScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        scope.value = repository.load()
    }
}
