package app.health.data

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Counts Health Connect calls per call site and in total, for the diagnostics report. */
object ReadCountAudit {
    val totalCalls = AtomicInteger()
    val sites = ConcurrentHashMap<String, AtomicInteger>()

    fun countSite(label: String) {
        sites.getOrPut(label) { AtomicInteger() }.incrementAndGet()
    }
}

/** The read permissions last reported granted. */
object PermissionCache {
    @Volatile
    var grantedReads: Set<String> = emptySet()
}

/** Records keyed by id in arrival order; a repeated id is not added again. */
class RecordSet<T> {
    private val byId = LinkedHashMap<String, T>()

    fun add(id: String, record: T): Boolean {
        if (byId.containsKey(id)) return false
        byId[id] = record
        return true
    }

    fun toList(): List<T> = byId.values.toList()
}

/** The records of a paged read; [truncated] when the page limit stopped it early. */
data class PagedRecords<T>(
    val records: List<T>,
    val truncated: Boolean,
)

typealias BpEntry = SourcedBpReading

/** Groups sleep sessions into blocks: the main sleep and the naps around it. */
internal object SleepMerge {
    // Sessions are read from a day earlier, so a night that started yesterday is seen whole.
    fun lookbackStart(start: Instant): Instant = ActivityDayUtils.startOfPreviousDay(start)

    // A session belongs to the day in which it ends.
    fun endsInDay(start: Instant, end: Instant, dayStart: Instant, dayEnd: Instant): Boolean =
        !end.isBefore(start) && end.isAfter(dayStart) && !end.isAfter(dayEnd)

    // Sessions less than a quarter hour apart join one block; the longest block is the main sleep.
    fun merge(segments: List<SleepInterval>): CombinedSleep {
        val blocks = ArrayList<SleepBlock>()
        var cluster = ArrayList<SleepInterval>()
        var clusterEnd: Instant? = null
        for (segment in segments.sortedBy { it.start }) {
            val end = clusterEnd
            if (end != null && segment.start.isAfter(end.plus(ActivityDayUtils.QUARTER_HOUR))) {
                ActivityDayUtils.addDailySummary(cluster, blocks, cluster.first().start, end)
                cluster = ArrayList()
                clusterEnd = null
            }
            cluster.add(segment)
            clusterEnd = if (clusterEnd == null || segment.end.isAfter(clusterEnd)) segment.end else clusterEnd
        }
        clusterEnd?.let { ActivityDayUtils.addDailySummary(cluster, blocks, cluster.first().start, it) }
        val main = blocks.maxByOrNull { it.coveredMinutes }
        return CombinedSleep(main, blocks.filter { it !== main })
    }
}
