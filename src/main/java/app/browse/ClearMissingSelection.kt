package app.browse

import androidx.compose.runtime.MutableState
import app.health.data.BpReading
import kotlinx.coroutines.CoroutineScope

/** Clears the selection when its key is no longer among the loaded items. */
internal class ClearMissingSelection(
    private val selectedKey: MutableState<String?>,
    private val itemsState: MutableState<List<BpReading>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items = itemsState.value
        val key = selectedKey.value
        // An empty list clears any non-null key. A null list means nothing is loaded, and the
        // selection is kept.
        if (key != null && items != null && items.none { it.clientRecordId == selectedKey.value }) selectedKey.value = null
        return Unit
    }
}
