/*
 * Publishes the view model's loaded text, possibly null, into the produced state.
 */
package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

suspend fun loadText(sink: ProduceStateScope<String?>, store: HealthViewModel) {
    sink.value = store.loadText()
    return Unit
}
