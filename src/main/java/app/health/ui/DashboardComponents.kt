package app.health.ui

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object DashboardComponents {

    private val crashFileTime = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS")

    /**
     * Writes [throwable] with its thread into filesDir/crash-logs, one file per crash, named by
     * time so that the newest sorts last.
     */
    fun writeCrashLog(context: Context, thread: Thread, throwable: Throwable) {
        val now = LocalDateTime.now()
        val dir = File(context.filesDir, "crash-logs").apply { mkdirs() }
        val trace = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }
        File(dir, "crash-${crashFileTime.format(now)}.txt")
            .writeText("time: $now\nthread: ${thread.name}\n\n$trace")
    }
}
