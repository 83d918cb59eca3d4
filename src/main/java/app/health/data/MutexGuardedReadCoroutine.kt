package app.health.data

import kotlinx.coroutines.sync.withPermit

/** Runs a read while holding a permit from the repository's throttle. */
private class MutexGuardedReadCoroutine<T>(
    private val repository: HealthRepository,
    private val block: suspend () -> T,
) {

    /**
     * The permit stays held across every retry attempt, not released between them.
     */
    suspend fun read(): T = repository.throttle.withPermit {
        repository.withRateLimitRetry("read", block)
    }
}
