package app.diagnostics

import app.health.data.MetricType

/** Load status of one metric card. */
sealed class WeightLoadState {
    object Loading : WeightLoadState()

    object NotConnected : WeightLoadState()

    object Empty : WeightLoadState()

    object Error : WeightLoadState()

    // Data can be shown.
    sealed class Loaded : WeightLoadState()

    object Ready : Loaded()

    // The read permission is missing.
    object Denied : WeightLoadState()

    object Unavailable : WeightLoadState()

    companion object {
        // The metric of the weight panel.
        val WEIGHT: MetricType = MetricType.WEIGHT
    }
}

typealias LoadState = WeightLoadState
typealias StatusValue = WeightLoadState
typealias DiagnosticsState = WeightLoadState
typealias Ready = WeightLoadState.Ready
typealias LoadedState = WeightLoadState.Loaded
typealias HealthSource = WeightLoadState.Loaded
typealias Denied = WeightLoadState.Denied
typealias DeniedSource = WeightLoadState.Denied
typealias PermissionDeniedState = WeightLoadState.Denied
typealias Unavailable = WeightLoadState.Unavailable
