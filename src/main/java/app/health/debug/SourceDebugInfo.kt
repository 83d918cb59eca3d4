package app.health.debug

import app.diagnostics.DataSourceSnapshot

/** The source resolution of the last day read, for the diagnostics report. */
object SourceDebugInfo {
    @Volatile
    var lastSnapshot: DataSourceSnapshot? = null
}
