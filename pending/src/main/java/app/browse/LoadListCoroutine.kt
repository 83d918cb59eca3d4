package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadList(sink: ProduceStateScope<List<Any?>>, enabled: Boolean, store: HealthViewModel) {
    if (!enabled) {
        sink.value = emptyList()
        return Unit
    }
    // runCatching catches every Throwable; cancellation is rethrown, any other failure turns into
    // an empty list.
    sink.value = runCatching { store.loadList() }
        .onFailure { if (it is CancellationException) throw it }
        .getOrDefault(emptyList())
    return Unit
}
