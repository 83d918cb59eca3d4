package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadMap(sink: ProduceStateScope<Map<String, Any?>>, enabled: Boolean, store: HealthViewModel) {
    if (!enabled) {
        sink.value = emptyMap()
        return Unit
    }
    // runCatching turns a failed load into an empty map; cancellation is rethrown.
    sink.value = runCatching { store.loadMap() }
        .onFailure { if (it is CancellationException) throw it }
        .getOrDefault(emptyMap())
    return Unit
}
