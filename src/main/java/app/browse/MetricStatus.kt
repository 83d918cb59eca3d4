package app.browse

import app.diagnostics.SourceValue
import app.diagnostics.WeightLoadState
import app.health.data.MetricType
import health.HeartRateStats

/**
 * Status of one Today card. Sample data ([isSample], demo mode) is always ready. Otherwise
 * [granted] holds the metrics whose read permission is granted, each mapped to the day read's
 * outcome, or to null while the day has not been read yet (HealthScreen builds it): a metric
 * missing from the map has no access, a value is ready (a heart-rate summary without readings is
 * empty), and a read that came back empty although granted failed.
 */
fun permissionStatus(isSample: Boolean, granted: Map<*, *>, metric: MetricType): WeightLoadState = when {
    isSample -> WeightLoadState.Ready
    !granted.containsKey(metric) -> WeightLoadState.Denied
    else -> when (granted[metric]) {
        null -> WeightLoadState.Loading
        is SourceValue<*> -> if (recorded((granted[metric] as SourceValue<*>).value)) WeightLoadState.Ready else WeightLoadState.Empty
        else -> WeightLoadState.Error
    }
}

/** A heart-rate read without a sample or a resting value found nothing to show: the card says "No heart data". */
private fun recorded(value: Any?): Boolean = value !is HeartRateStats || value.max > 0 || value.resting > 0

/** The Today screen's name for [permissionStatus]. */
fun metricStatus(isSample: Boolean, granted: Map<*, *>, metric: MetricType): WeightLoadState =
    permissionStatus(isSample, granted, metric)

/** The message of a card that shows no figure: the state, or [fallback] when the data is there or empty. */
fun statusText(status: WeightLoadState, fallback: String): String = when (status) {
    WeightLoadState.Loading -> "Loading…"
    WeightLoadState.Denied -> "Permission needed"
    WeightLoadState.Error -> "Couldn't load"
    WeightLoadState.NotConnected -> "Not connected"
    WeightLoadState.Unavailable -> "Not available"
    else -> fallback
}

/** The label of the card's action button: grant access when denied, retry after a failed read, else none. */
fun actionLabel(status: WeightLoadState): String? = when (status) {
    WeightLoadState.Denied -> "Grant access"
    WeightLoadState.Error -> "Retry"
    else -> null
}

/** The card's action, matching [actionLabel]: [onRequest] asks for the permission, [onRetry] reads again. */
fun actionCallback(status: WeightLoadState, onRetry: () -> Any?, onRequest: () -> Any?): (() -> Any?)? = when (status) {
    WeightLoadState.Denied -> onRequest
    WeightLoadState.Error -> onRetry
    else -> null
}

/** The status functions under the names the sleep and hydration cards use. */
object TimeUtils {
    fun loadState(isSample: Boolean, granted: Map<*, *>, metric: MetricType): WeightLoadState = permissionStatus(isSample, granted, metric)

    fun statusText(status: WeightLoadState, fallback: String): String = app.browse.statusText(status, fallback)

    fun sourceText(status: WeightLoadState): String? = actionLabel(status)

    fun permissionAction(status: WeightLoadState, onRetry: () -> Any?, onRequest: () -> Any?): (() -> Any?)? =
        actionCallback(status, onRetry, onRequest)
}

/** The movement card's name for [permissionStatus] (StatKind is MetricType). */
fun loadStateFor(isSample: Boolean, granted: Map<*, *>, kind: app.health.data.StatKind): WeightLoadState =
    permissionStatus(isSample, granted, kind)

/** [statusText] of this status. */
fun WeightLoadState.emptyText(fallback: String): String = statusText(this, fallback)

/** [actionLabel] of this status. */
fun WeightLoadState.errorText(): String? = actionLabel(this)

/** [actionCallback] of this status. */
fun WeightLoadState.retryAction(onRetry: () -> Any?, onRequest: () -> Any?): (() -> Any?)? = actionCallback(this, onRetry, onRequest)
