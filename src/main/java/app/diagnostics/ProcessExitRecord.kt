/*
 * Plain data for one process exit that ExitReasonReader.loadProcessExits keeps after dropping
 * routine exit reasons.
 */
package app.diagnostics

data class ProcessExitRecord(
    val timestamp: String,
    val reason: Int,
    val status: Int,
    val description: String?,
    val trace: String?,
) {
    override fun toString(): String =
        "ProcessExit(timestamp=$timestamp, reason=$reason, status=$status, description=$description, trace=$trace)"
}
