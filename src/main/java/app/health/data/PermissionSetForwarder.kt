package app.health.data

/** Calls [readFn] with the fixed permission set [metric]. */
class PermissionSetForwarder(
    private val readFn: suspend (Set<String>) -> Any,
    private val metric: Set<String>,
) {
    /**
     * The set is passed through unchanged, with no permission check here.
     */
    suspend fun load(): Any = readFn(metric)
}
