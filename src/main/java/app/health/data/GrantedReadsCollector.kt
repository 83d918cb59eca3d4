package app.health.data

/** Calls [block] with the captured set of granted reads. */
internal class GrantedReadsCollector<T>(
    private val block: suspend (Set<String>) -> T,
    private val grantedReads: Set<String>,
) {
    /**
     * Passes the set captured at construction on every call, not a newly fetched one.
     */
    suspend fun collect(): T = block(grantedReads)
}
