package app.report

import app.diagnostics.HealthSnapshot
import app.health.debug.SourceDebugInfo

/**
 * The source resolution of the last day read (DailySummaryReader sets it), as report text. Before
 * any read the text says "no day read recorded", which the callers test for.
 */
fun scanReport(): String {
    val snapshot = SourceDebugInfo.lastSnapshot ?: return "(no day read recorded this session)"
    return buildString {
        append("day: ").append(snapshot.date).append('\n')
        append("resolved source: ").append(snapshot.resolvedSource ?: "none")
        snapshot.resolvedLabel?.let { append(" (").append(it).append(')') }
        append('\n')
        append("candidates: ").append(snapshot.candidates.joinToString(", ").ifEmpty { "none" }).append('\n')
        append("origins by metric:")
        for ((metric, origins) in snapshot.metricOrigins) {
            append("\n  ").append(metric).append(": ").append(origins.ifEmpty { "-" })
        }
    }
}

/** Health Connect's availability, version and read-permission count (HealthConnectSupport.getProviderInfo). */
fun statusLabel(snapshot: HealthSnapshot): String = buildString {
    append("availability: ").append(snapshot.availability).append('\n')
    append("provider version: ").append(snapshot.providerVersion ?: "unknown").append('\n')
    val granted = snapshot.grantedReads
    append("read permissions: ")
    append(if (granted == null) "not checked yet" else "${granted.size} of ${snapshot.expectedReads} granted")
    append('\n')
    append("API level: ").append(snapshot.apiLevel)
}

/** The POSIX name of the signal in a process exit's status, e.g. 11 -> "SIGSEGV". */
fun signalName(signal: Int): String = when (signal) {
    1 -> "SIGHUP"
    2 -> "SIGINT"
    3 -> "SIGQUIT"
    4 -> "SIGILL"
    5 -> "SIGTRAP"
    6 -> "SIGABRT"
    7 -> "SIGBUS"
    8 -> "SIGFPE"
    9 -> "SIGKILL"
    10 -> "SIGUSR1"
    11 -> "SIGSEGV"
    12 -> "SIGUSR2"
    13 -> "SIGPIPE"
    14 -> "SIGALRM"
    15 -> "SIGTERM"
    16 -> "SIGSTKFLT"
    17 -> "SIGCHLD"
    18 -> "SIGCONT"
    19 -> "SIGSTOP"
    31 -> "SIGSYS"
    else -> "signal $signal"
}
