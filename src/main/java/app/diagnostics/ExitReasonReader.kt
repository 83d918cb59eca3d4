package app.diagnostics

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import java.time.Instant

/**
 * Reads the app's historical process-exit records via the API 30+
 * ApplicationExitInfo APIs and returns them as plain data.
 *
 * Reading `traceInputStream` requires API 31; it is read on a best-effort
 * basis and yields null when unavailable or unreadable.
 */
object ExitReasonReader {

    fun loadProcessExits(context: Context): List<ProcessExitRecord> {
        // ApplicationExitInfo exists from API 30 (R), so older devices get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
        // Any failure, such as a failed service lookup, yields an empty list, never a partial one.
        return runCatching {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.getHistoricalProcessExitReasons(context.packageName, 0, 0)
                // Skip routine exits: self-exits, user stops, permission and
                // package changes, and freezer kills.
                .filterNot { exit ->
                    exit.reason == ApplicationExitInfo.REASON_USER_REQUESTED ||
                    exit.reason == ApplicationExitInfo.REASON_USER_STOPPED ||
                    exit.reason == ApplicationExitInfo.REASON_EXIT_SELF ||
                    exit.reason == ApplicationExitInfo.REASON_FREEZER ||
                    exit.reason == ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE ||
                    exit.reason == ApplicationExitInfo.REASON_PACKAGE_UPDATED ||
                    exit.reason == ApplicationExitInfo.REASON_PERMISSION_CHANGE
                }
                .map { exit ->
                    ProcessExitRecord(
                        timestamp = Instant.ofEpochMilli(exit.timestamp).toString(),
                        reason = exit.reason,
                        status = exit.status,
                        description = exit.description,
                        trace = readTrace(exit),
                    )
                }
        }.getOrElse { emptyList() }
    }

    fun readTrace(exit: ApplicationExitInfo): String? {
        // traceInputStream needs API 31 (S), so on API 30 every record carries a null trace.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null
        return runCatching {
            exit.traceInputStream?.bufferedReader()?.use { reader ->
                val buf = CharArray(64_000)
                // One read returns at most 64,000 chars and may return fewer, so longer traces are
                // cut. A result of -1 (end of stream) or 0 gives null.
                val n = reader.read(buf)
                if (n <= 0) null else String(buf, 0, n)
            }
        }.getOrNull()
    }
}
