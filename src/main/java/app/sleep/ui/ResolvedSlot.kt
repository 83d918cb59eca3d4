package app.sleep.ui

/** The span entered in [SleepEditSheet]: whether it runs past midnight, or why it cannot be saved. */
data class ResolvedSlot(
    val crossesMidnight: Boolean,
    val error: String?,
)
