/*
 * Publishes the view model's loaded value into the produced state, without catching failures.
 */
package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

suspend fun loadValue(sink: ProduceStateScope<Any?>, store: HealthViewModel) {
    sink.value = store.loadValue()
    return Unit
}
