package app.dashboard

import app.diagnostics.WeightLoadState

/** True while a metric shows its status card (loading, no access, failed...) instead of its data. */
fun isLoaded(status: WeightLoadState): Boolean = status !is WeightLoadState.Loaded
