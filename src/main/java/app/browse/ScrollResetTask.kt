package app.browse

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that scrolls the list back to its first item (the work of [StepsRefreshJob]). */
internal class ScrollResetTask(private val scrollState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(StepsRefreshJob(scrollState)) { scope.invoke() }
    }
}
