package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

suspend fun loadMap(sink: ProduceStateScope<Map<String, Any?>>, enabled: Boolean, store: HealthViewModel) {
    if (!enabled) {
        sink.value = emptyMap()
        return Unit
    }
    // runCatching catches every Throwable, including cancellation, and turns it into an empty map.
    sink.value = runCatching { store.loadMap() }.getOrDefault(emptyMap())
    return Unit
}
