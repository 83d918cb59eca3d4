package app.diagnostics

import java.time.Instant

/**
 * In-memory buffer of tagged non-fatal errors. Repeats of the same tag and
 * error description share one entry with a running count.
 *
 * Bounded to [MAX_ENTRIES] entries; the oldest entry is evicted first.
 */
object ErrorLogger {
    private const val MAX_ENTRIES = 20

    data class Entry(
        val at: Instant,
        val tag: String,
        val error: String,
        val count: Int,
        val lastAt: Instant,
    )

    /**
     * Insertion order decides eviction, and log changes the map only while holding its lock.
     */
    val buffer = LinkedHashMap<Pair<String, String>, Entry>()

    fun log(tag: String, e: Exception) {
        val now = Instant.now()
        /**
         * The key includes message, causes and top frame, so differing messages or call sites make
         * separate entries.
         */
        val key = Pair(tag, describe(e))
        synchronized(buffer) {
            val existing = buffer[key]
            val updated = if (existing == null) {
                Entry(
                    at = now,
                    tag = tag,
                    error = describe(e),
                    count = 1,
                    lastAt = now,
                )
            } else {
                // maxOf keeps lastAt from moving backwards if the clock steps back.
                existing.copy(count = existing.count + 1, lastAt = maxOf(existing.lastAt, now))
            }
            // Replacing an existing key keeps its LinkedHashMap position, so eviction follows
            // first occurrence, not the latest.
            buffer[key] = updated
            while (buffer.size > MAX_ENTRIES) {
                val iter = buffer.keys.iterator()
                if (iter.hasNext()) {
                    buffer.remove(iter.next())
                } else {
                    break
                }
            }
        }
    }

    /** Class name of [e], followed by its message when it has one. */
    fun summarize(e: Throwable): String {
        val base = e::class.simpleName ?: e::class.java.name
        return e.message?.let { "$base: $it" } ?: base
    }

    private fun describe(e: Throwable): String {
        val rootMsg = summarize(e)
        // Walk the cause chain, stopping at a repeated cause or after a few layers.
        val parts = mutableListOf<Throwable>(e)
        var cursor: Throwable? = e.cause
        // Stops at a cause already seen, such as a cycle, or once four throwables are kept. A <- B
        // <- C <- D <- E describes only A to D.
        while (cursor != null && parts.none { it === cursor } && parts.size <= 3) {
            parts.add(cursor)
            cursor = cursor.cause
        }
        val chain = parts.drop(1).joinToString(" <- ") {
            summarize(it)
        }
        val withCause = if (chain.isEmpty()) rootMsg else "$rootMsg <- $chain"
        // Append the top stack frame's class and method.
        val topFrame = e.stackTrace.firstOrNull()
        // An empty stack trace leaves off the " @ Class.method" suffix.
        return if (topFrame != null) {
            "$withCause @ ${topFrame.className}.${topFrame.methodName}"
        } else {
            withCause
        }
    }
}
