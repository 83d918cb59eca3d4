package app.browse

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.diagnostics.WeightLoadState
import app.health.data.MetricType
import app.sync.DashboardUiState
import app.sync.HealthViewModel
import runtime.ComposeBridge
import theme.AppColors
import java.time.LocalDate

/**
 * The Today screen's entry points under the name Java and the dashboard cards call (the status
 * functions of MetricStatus.kt, the screen of TodayScreen.kt).
 */
object HealthScreensKt {
    /** The status a card starts in, before the day is read. */
    @JvmField
    val defaultStatus: WeightLoadState = WeightLoadState.Loading

    @JvmStatic
    fun permissionStatus(isSample: Boolean, granted: Map<*, *>, metric: MetricType): WeightLoadState =
        app.browse.permissionStatus(isSample, granted, metric)

    @JvmStatic
    fun statusText(status: WeightLoadState, fallback: String): String = app.browse.statusText(status, fallback)

    @JvmStatic
    fun measuredLabel(status: WeightLoadState): String? = actionLabel(status)

    @JvmStatic
    fun actionCallback(status: WeightLoadState, onRetry: () -> Any?, onRequest: () -> Any?): (() -> Any?)? =
        app.browse.actionCallback(status, onRetry, onRequest)

    /** The Today dashboard ("home" route); [topPadding] is the top bar's height in dp. */
    @JvmStatic
    fun HealthScreen(
        viewModel: HealthViewModel,
        state: DashboardUiState,
        modifier: Modifier,
        topPadding: Float,
        onNavigate: (Any?) -> Unit,
        onRequestPermissions: (Any?) -> Unit,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        TodayScreen(viewModel, state, modifier, topPadding.dp, onNavigate, onRequestPermissions)
    }

    /** The Today screen when the day could not be read at all. */
    @JvmStatic
    fun ErrorState(
        date: LocalDate,
        colors: AppColors,
        modifier: Modifier,
        topPadding: Float,
        onRetry: () -> Any?,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        DayErrorState(date, colors, modifier, topPadding.dp, onRetry)
    }
}
