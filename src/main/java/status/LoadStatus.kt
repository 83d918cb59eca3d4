package status

import app.diagnostics.WeightLoadState

/** The load status of a screen's metric. */
object LoadStatus {
    /** True while there is no data to show, only the status (loading, no access, failed...). */
    fun isEmpty(status: WeightLoadState): Boolean = status !is WeightLoadState.Loaded
}
