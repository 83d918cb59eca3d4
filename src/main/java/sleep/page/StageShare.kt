package sleep.page

import health.SleepStage

/** Time in one stage and its percentage share. */
data class StageShare(
    val type: SleepStage,
    val percent: Int,
    val duration: Int,
)
