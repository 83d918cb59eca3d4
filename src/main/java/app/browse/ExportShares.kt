package app.browse

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Opens the share sheet for the exported CSV of everything recorded. */
internal fun shareDataCsv(context: Context, file: File) {
    shareExport(context, file, "text/csv", "Share health data")
}

/** Opens the share sheet for the exported history file (tab-separated). */
internal fun shareHistoryTsv(context: Context, file: File) {
    shareExport(context, file, "text/tab-separated-values", "Share history file")
}

// The exports lie in cacheDir/exports, which the app's FileProvider serves.
private fun shareExport(context: Context, file: File, type: String, title: String) {
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    context.startActivity(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
            title
        )
    )
}
