package app.browse

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class StepsRefreshJob(private val syncer: LazyListState) {
    suspend operator fun CoroutineScope.invoke() {
        // Each invocation scrolls the list back to its first item.
        syncer.scrollToItem(0)
    }
}
