package app.browse

import kotlinx.coroutines.CoroutineScope

internal class StepsRefreshJob(private val syncer: LayoutProvider) {
    suspend operator fun CoroutineScope.invoke() {
        // Each invocation triggers one sync with the argument 0.
        syncer.sync(0)
    }
}
