package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

suspend fun loadList(sink: ProduceStateScope<List<Any?>>, enabled: Boolean, store: HealthViewModel) {
    if (!enabled) {
        sink.value = emptyList()
        return Unit
    }
    // runCatching catches every Throwable, including cancellation, and turns it into an empty
    // list.
    sink.value = runCatching { store.loadList() }.getOrDefault(emptyList())
    return Unit
}
