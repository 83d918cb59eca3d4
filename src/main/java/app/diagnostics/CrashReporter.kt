package app.diagnostics

import app.health.ui.DashboardComponents
import com.jalbetec.app.JalbeTecApplication

/**
 * Uncaught-exception handler that hands the crash to
 * [DashboardComponents.writeCrashLog] and then passes it on to the previous
 * default handler, if there was one.
 */
class CrashReporter(
    private val app: JalbeTecApplication,
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread?, throwable: Throwable?) {
        try {
            // A null thread or throwable makes !! throw; the catch absorbs that, so the previous
            // handler still runs.
            DashboardComponents.writeCrashLog(app, thread!!, throwable!!)
        } catch (e: Throwable) {
            // Recording is best-effort; a failure here must not stop the hand-off below.
        }
        // With no previous handler, nothing runs after the recording attempt.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
