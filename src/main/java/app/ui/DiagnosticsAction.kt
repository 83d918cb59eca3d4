/*
 * Runs one of several Context-bound actions picked by kind: opening the Play Store, opening Health
 * Connect settings in two ways, sharing a diagnostics report, or opening the privacy policy or
 * licenses screen. The share path reads the newest crash log, the process exits recorded by
 * Android and two in-memory error buffers. It assembles them into a plain-text report and writes
 * that to a fixed file under filesDir. The file is then offered through a chooser as a
 * FileProvider URI. Each buffer is copied while holding its own monitor. No report is built or
 * shared when every source has nothing in it.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.ColumnScope
import androidx.core.content.FileProvider
import androidx.health.connect.client.HealthConnectClient
import app.health.data.HealthConnectSupport
import app.report.scanReport
import app.report.signalName
import app.report.statusLabel
import com.jalbetec.app.LicensesActivity
import com.jalbetec.app.PrivacyPolicyActivity
import java.time.Instant

/** Context-bound actions; [kind] selects which one runs. */
class DiagnosticsAction(val context: Context, val kind: Int) : () -> Unit {
    /**
     * owner is not read; this constructor always selects kind 2.
     */
    constructor(owner: ColumnScope, context: Context) : this(context, 2)

    override operator fun invoke() {
        when (kind) {
            0 -> openPlayStore(context)
            1 -> {
                try {
                    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context; any
                    // exception, not only a missing activity, falls back to the Play Store.
                    context.startActivity(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (ignored: Exception) {
                    openPlayStore(context)
                }
            }
            2 -> {
                // Failures here are swallowed with no fallback, unlike kind 1.
                runCatching {
                    context.startActivity(Intent("androidx.health.connect.action.HEALTH_CONNECT_SETTINGS"))
                }
            }
            3 -> shareDiagnostics()
            4 -> context.startActivity(Intent(context, PrivacyPolicyActivity::class.java))
            else -> context.startActivity(Intent(context, LicensesActivity::class.java))
        }
        return Unit
    }

    /** Share the latest crash/diagnostic report as a file via FileProvider. */
    private fun shareDiagnostics() {
        // Takes the file whose name sorts last; a missing directory, an empty directory or a read
        // failure leaves file null.
        val file = runCatching {
            context.filesDir.resolve("crash-logs")
                .listFiles()?.maxByOrNull { it.name }
                ?.let { it.readText() }
        }.getOrNull()
        // Process exits as recorded by Android.
        val processExits = app.diagnostics.ExitReasonReader.loadProcessExits(context)
        // Copying under the buffer's lock gives the report a stable snapshot while loggers may
        // still be writing.
        val errorEntries = synchronized(app.diagnostics.ErrorLogger.buffer) {
            app.diagnostics.ErrorLogger.buffer.values.toList()
        }
        val opEntries = synchronized(app.diagnostics.OperationErrorLogger.buffer) {
            app.diagnostics.OperationErrorLogger.buffer.values.toList()
        }
        // The share sheet only opens when there is something to report.
        val nothingToShare = file == null && processExits.isEmpty() &&
            errorEntries.isEmpty() && opEntries.isEmpty() && scanReport().contains("no day read recorded")
        // A null report skips the later write and share steps, so the method ends without visible
        // effect.
        val report = if (nothingToShare) null else buildString {
            append("JalbeTec 0.4.9 (13) diagnostics\n")
            append("device: ${Build.MANUFACTURER} ${Build.MODEL} " +
                "(Android ${Build.VERSION.RELEASE}, API ${Build.VERSION.SDK_INT})\n")
            append("generated: ${Instant.now()}\n\n")
            if (file != null) {
                // The crash section appears only when a log was read, and its text is trimmed.
                append("\u2500\u2500 Last recorded crash \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")
                append(file.trim()).append("\n\n")
            }
            append("\u2500\u2500 Process exit history \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")
            append("Recent process exits (recorded by Android):\n")
            if (processExits.isEmpty()) {
                append("  No process exits recorded.\n")
            } else {
                for (exit in processExits) {
                    // Codes without a label print the raw number; codes 2 and 5 also render
                    // exit.status through signalName.
                    val reason = when (exit.reason) {
                        0 -> "exited (reason unknown)"
                        9 -> "killed: excessive resource usage"
                        12 -> "killed: a process it depended on died"
                        13 -> "killed by the system (unspecified)"
                        2 -> "killed by signal (" + signalName(exit.status) + ")"
                        3 -> "killed: low memory"
                        4 -> "crash (uncaught Java exception)"
                        5 -> "native crash (" + signalName(exit.status) + ")"
                        6 -> "ANR (app not responding)"
                        7 -> "failed to initialize"
                        else -> "exited (reason code " + exit.reason + ")"
                    }
                    append("- " + exit.timestamp + "  " + reason).append('\n')
                    // Blank notes and traces are dropped, as are null ones.
                    val note = exit.description?.takeUnless { it.isBlank() }
                    if (note != null) {
                        append("  note: " + note).append('\n')
                    }
                    val trace = exit.trace?.takeUnless { it.isBlank() }
                    if (trace != null) {
                        append("  trace:\n")
                        // Long traces are cut to their first 20000 characters, e.g. a
                        // 25000-character trace prints 20000 then "[truncated, 20000 of 25000
                        // chars]".
                        if (trace.length > 20000) {
                            append(trace.take(20000)).append('\n')
                            append("  [truncated, 20000 of " + trace.length + " chars]").append('\n')
                        } else {
                            append(trace).append('\n')
                        }
                    }
                }
            }
            append("\n\u2500\u2500 Health Connect \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")
            // A failed provider lookup is written into the report as "unavailable: " plus the
            // exception, and report building continues.
            append(runCatching {
                statusLabel(HealthConnectSupport.getProviderInfo(context))
            }.getOrElse { "unavailable: $it" })
            append("\n\n\u2500\u2500 Today's sources (last day read) \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")
            // scanReport is called again here, separately from the emptiness check.
            append(scanReport())
            append("\n\n\u2500\u2500 Recent read errors (this session) \u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")
            append(
                if (errorEntries.isEmpty()) "(none)"
                else errorEntries.joinToString("\n") { e -> "${e.tag} ${e.error} (x${e.count}, last ${e.lastAt})" }
            )
            append("\n\n\u2500\u2500 Recent write errors (this session) \u2500\u2500\u2500\u2500\u2500\u2500\n")
            append(
                if (opEntries.isEmpty()) "(none)"
                else opEntries.joinToString("\n") { e -> "${e.op} ${e.error} (x${e.count}, last ${e.lastAt})" }
            )
            append('\n')
        }
        // mkdirs creates the directory when needed; each share overwrites the same file, and any
        // write failure yields null so nothing is shared.
        val reportFile = report?.let { text ->
            runCatching {
                val dir = context.filesDir.resolve("diagnostics").apply { mkdirs() }
                dir.resolve("diagnostic-report.txt").also { it.writeText(text) }
            }.getOrNull()
        }
        reportFile?.let {
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider"; the read grant lets the chosen app open the URI.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", it)
            context.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                    "Share JalbeTec crash report"
                )
            )
        }
    }
}
