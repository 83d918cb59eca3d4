package app.health.data

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Running total across all keys. */
@JvmField
val totalCounter = AtomicLong(0L)

/** Per-key counts. */
@JvmField
val counters = ConcurrentHashMap<String, AtomicLong>()

/** Current value of the total count. */
fun getTotalCounter(): Long = totalCounter.get()

/** Point-in-time snapshot of the per-key counts. */
fun snapshotCounters(): Map<String, Long> = counters.mapValues { it.value.get() }

/** Difference between the current total and a previously captured [mark]. */
fun sinceMark(mark: Long): Long = totalCounter.get() - mark

/** Formats the per-key increases since [before] (a prior [snapshotCounters]), or "(none)". */
fun formatDelta(before: Map<String, Long>): String {
    val now = snapshotCounters()
    // A key missing from before counts from zero, and a key present only in before is ignored.
    val deltas = now.mapValues { (k, v) -> v - (before[k] ?: 0L) }
    // Only increases are listed, sorted by key, e.g. "a=2, b=1".
    return deltas.entries.filter { it.value > 0 }
        .sortedBy { it.key }
        .joinToString(", ") { "${it.key}=${it.value}" }
        .ifEmpty { "(none)" }
}
