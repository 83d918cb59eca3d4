/*
 * Builds the data section of the settings list: CSV export, an optional crash report row, a local
 * history summary, history file export and import, history deletion, and a closing on-device note.
 * SettingsItem only wraps SettingsSection in a card. Each row's text is read from caller-owned
 * MutableState flags that the actions change, so reading .value here recomposes the rows as those
 * flags flip. The actions are remembered so they survive recomposition.
 */
package app.browse

import app.sleep.ui.ToggleLambda as ExportHistoryAction
import app.ui.ActionRunner as ImportHistoryAction
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.DiagnosticsAction
import app.data.history.HistoryStats
import app.diagnostics.ErrorLogger
import app.diagnostics.ExitReasonReader
import app.diagnostics.OperationErrorLogger
import app.health.ui.OptionalSpacer
import app.browse.SettingsRow as SectionHeader
import app.health.ui.InfoCard as SettingsCard
import app.report.scanReport as lastDayRead
import app.sync.DashboardViewModel
import theme.AppColors
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.time.format.DateTimeFormatter

/**
 * Wraps the section in a card so it sits as one item of the settings list; every parameter is
 * forwarded unchanged.
 */
@Composable
fun LazyItemScope.SettingsItem(
    scope: CoroutineScope,
    viewModel: DashboardViewModel,
    context: Context,
    colors: AppColors,
    importLauncher: ActivityResultLauncher<Array<String>>,
    isLoading: MutableState<Boolean>,
    exportFailed: MutableState<Boolean>,
    historyStats: MutableState<HistoryStats>,
    isExporting: MutableState<Boolean>,
    isRestoring: MutableState<Boolean>,
    importMessage: MutableState<String?>,
    showDeleteConfirm: MutableState<Boolean>,
) {
    SettingsCard(colors) {
        SettingsSection(
            scope,
            viewModel,
            context,
            colors,
            importLauncher,
            isLoading,
            exportFailed,
            historyStats,
            isExporting,
            isRestoring,
            importMessage,
            showDeleteConfirm,
        )
    }
}

@Composable
fun SettingsSection(
    scope: CoroutineScope,
    viewModel: DashboardViewModel,
    context: Context,
    colors: AppColors,
    importLauncher: ActivityResultLauncher<Array<String>>,
    isLoading: MutableState<Boolean>,
    exportFailed: MutableState<Boolean>,
    historyStats: MutableState<HistoryStats>,
    isExporting: MutableState<Boolean>,
    isRestoring: MutableState<Boolean>,
    importMessage: MutableState<String?>,
    showDeleteConfirm: MutableState<Boolean>,
) {
    // Loading takes precedence over failure, so a retry after a failed export shows the preparing
    // text while it runs.
    val exportText = when {
        isLoading.value -> "Preparing your data…"
        exportFailed.value -> "Couldn't export. Tap to try again"
        else -> "Everything Wellnote has recorded, as a spreadsheet"
    }
    // Only scope, viewModel and context are keys, so the isLoading and exportFailed holders are
    // captured once and the caller must keep passing the same instances.
    val exportCsv = remember(scope, viewModel, context) {
        ExportCsvAction(scope, isLoading, exportFailed, viewModel, context, 4)
    }
    SectionHeader(
        title = "Export to CSV",
        body = exportText,
        onAction = exportCsv,
    )
    // Offer the crash report only when something was recorded: a crash file, logged errors,
    // past process exits, or a day-read status other than the "nothing read" one
    val hasCrashLog = remember {
        // listFiles returns null when the folder doesn't exist, which counts as no crash file; any
        // file present makes this check true.
        val latestCrash = File(context.filesDir, "crash-logs").listFiles()?.maxByOrNull { it.name }
        // The checks run left to right and stop at the first hit, so process exits and the
        // day-read status are read only when nothing earlier was found. Because remember has no
        // keys, the answer stays fixed while the section remains composed, and something recorded
        // later shows the row only after the section is composed again.
        latestCrash != null ||
            synchronized(ErrorLogger.entries) { ErrorLogger.entries.isEmpty() }.not() ||
            synchronized(OperationErrorLogger.entries) { OperationErrorLogger.entries.isEmpty() }.not() ||
            ExitReasonReader.loadProcessExits(context).isEmpty().not() ||
            lastDayRead().contains("no day read recorded").not()
    }
    if (hasCrashLog) {
        OptionalSpacer(colors)
        val shareCrashReport = remember(context) { DiagnosticsAction(context, 3) }
        SectionHeader(
            title = "Share crash report",
            body = "A recent crash, app kill, or loading error was recorded. Send it to the developer, it contains no health data.",
            onAction = shareCrashReport,
        )
    }
    // When since is null the fallback text is shown and dayCount is not read.
    OptionalSpacer(colors)
    SectionHeader(
        title = "Local history",
        body = historyStats.value.since
            ?.let {
                "${historyStats.value.dayCount.formatDays()} stored, since " +
                    it.format(DateTimeFormatter.ofPattern("d MMM uuuu"))
            }
            ?: "Days are saved on this phone as you use the app",
    )
    OptionalSpacer(colors)
    val exportHistory = remember(scope, viewModel, context) {
        ExportHistoryAction(scope, isExporting, viewModel, context)
    }
    SectionHeader(
        title = "Export history file",
        body = if (isExporting.value) "Preparing the file…" else "Save it anywhere. Import it on a new phone to keep your history.",
        onAction = exportHistory,
    )
    OptionalSpacer(colors)
    val importHistory = remember(importLauncher) { ImportHistoryAction(importLauncher, isRestoring) }
    SectionHeader(
        title = "Import history file",
        body = when {
            // Restoring wins over any import message, and the message shows until importMessage is
            // set back to null.
            isRestoring.value -> "Restoring…"
            importMessage.value != null -> importMessage.value!!
            else -> "Restore a history file you exported before"
        },
        onAction = importHistory,
    )
    OptionalSpacer(colors)
    // Having no keys, this action stays bound to the first showDeleteConfirm holder it received.
    val deleteHistory = remember { StateAction(showDeleteConfirm, 17) }
    SectionHeader(
        title = "Delete local history",
        body = "Removes the day summaries stored on this phone",
        onAction = deleteHistory,
    )
    OptionalSpacer(colors)
    SectionHeader(
        title = "Nothing leaves your device unless you export it",
        body = "On device · No account · No servers",
    )
}
