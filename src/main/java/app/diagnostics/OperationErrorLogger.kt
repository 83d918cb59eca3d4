package app.diagnostics

import java.time.Instant

/**
 * In-memory buffer of failed operations, keyed by operation and error
 * description. Repeats of the same key share one entry with a running count.
 *
 * Bounded to [MAX_ENTRIES] entries; the oldest entry is evicted first.
 */
object OperationErrorLogger {
    private const val MAX_ENTRIES = 20

    data class Entry(
        val at: Instant,
        val op: String,
        val error: String,
        val count: Int,
        val lastAt: Instant,
    )

    val buffer = LinkedHashMap<Pair<String, String>, Entry>()

    /** Record an exception for the given operation. */
    fun log(op: String, e: Exception) {
        val now = Instant.now()
        /**
         * Same key scheme as ErrorLogger, so differing messages, causes or top frames give
         * separate entries.
         */
        val key = Pair(op, describe(e))
        synchronized(buffer) {
            val existing = buffer[key]
            val updated = if (existing == null) {
                // Positional order is at, op, error, count, lastAt, and both timestamps start as
                // now.
                Entry(now, op, describe(e), 1, now)
            } else {
                // maxOf keeps lastAt from going backwards on a clock step.
                existing.copy(count = existing.count + 1, lastAt = maxOf(existing.lastAt, now))
            }
            // An existing key keeps its place, so the entry seen first is evicted first however
            // often it repeats.
            buffer[key] = updated
            while (buffer.size > MAX_ENTRIES) {
                val iter = buffer.keys.iterator()
                if (iter.hasNext()) buffer.remove(iter.next()) else break
            }
        }
    }

    /** Class name of [e], followed by its message when it has one. */
    fun summarize(e: Throwable): String {
        val base = e::class.simpleName ?: e::class.java.name
        return e.message?.let { "$base: $it" } ?: base
    }

    private fun describe(e: Throwable): String {
        // Walk the cause chain, stopping at a repeated cause or after a few layers.
        val rootMsg = summarize(e)
        val chain = mutableListOf<Throwable>(e)
        var cursor = e.cause
        // Keeps at most four throwables, the root plus three causes, and stops on a repeated
        // cause.
        while (cursor != null && chain.none { it === cursor } && chain.size <= 3) {
            chain.add(cursor!!)
            cursor = cursor.cause
        }
        val chainDesc = chain.drop(1).joinToString(" <- ") {
            summarize(it)
        }
        val withCause = if (chainDesc.isEmpty()) rootMsg else "$rootMsg <- $chainDesc"
        val topFrame = e.stackTrace.firstOrNull()
        return if (topFrame != null) {
            "$withCause @ ${topFrame.className}.${topFrame.methodName}"
        } else {
            withCause
        }
    }
}
