package app.browse

import app.diagnostics.LoadedState
import app.diagnostics.PermissionDeniedState
import app.health.data.MetricType
import app.health.ui.HealthComposables
import app.health.ui.HealthScreens
import app.sleep.ui.RequestTypeCallback
import app.sync.HealthViewModel
import app.ui.ToggleResetAction
import health.DailyData
import theme.AppColors

internal class HydrationSummaryItem(val healthData: DailyData, val themeState: R.Y_2<*>, val onLogClick: Q2.c_2, val colors: AppColors, val viewModel: HealthViewModel, val onOpenDetails: Q2.c_2, val isAvailable: Boolean, val dataSources: Map<*, *>) : Q2.f_2 {
    override fun c(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as R.p_2
        if (((changedArg as Number).toInt() and 0x11) == 16 && composer.x()) {
            composer.L()
            return Unit
        }
        // Unlike sleep, a loaded hydration state shows the card even with nothing logged. Only a
        // non-loaded state shows the status card.
        if (TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION) is LoadedState) {
            composer.R(-2013089817)
            // Each stored value below is compared with this. A match makes the callback be created
            // and stored.
            val empty = R.l_2.a
            composer.R(212159558)
            val stateChanged = composer.f(themeState)
            var toggle: Any? = composer.G()
            // The toggle is rebuilt when the themeState check is true. Otherwise the stored
            // ToggleResetAction is reused.
            if (stateChanged || toggle == empty) {
                toggle = ToggleResetAction(themeState, 25)
                composer.b0(toggle)
            }
            val onToggle = toggle as Q2.a_2
            composer.p(false)
            composer.R(212161450)
            val logChanged = composer.f(onLogClick)
            var log: Any? = composer.G()
            if (logChanged || log == empty) {
                log = RequestTypeCallback(onLogClick, 21)
                composer.b0(log)
            }
            val onLog = log as Q2.a_2
            composer.p(false)
            HealthScreens.HydrationCard(healthData, null, onToggle, onLog, composer, 8)
            composer.p(false)
        } else {
            composer.R(-2012832796)
            val ingestedColor = colors.hydration
            val hydrationPermDenied = TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION) is PermissionDeniedState
            // The fallback text does not depend on sync state, unlike sleep's.
            val hydrationTail: String = TimeUtils.statusText(TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION), "Nothing logged yet")
            val hydrationReportedBy: String? = TimeUtils.sourceText(TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION))
            val hydrationPermissionCheck = TimeUtils.loadState(isAvailable, dataSources, MetricType.HYDRATION)
            composer.R(212180758)
            val viewModelChanged = composer.h(viewModel)
            var retry: Any? = composer.G()
            // empty is only used in the conditions below, so reading it after G() changes nothing.
            val empty = R.l_2.a
            if (viewModelChanged || retry == empty) {
                retry = RetryAction(viewModel, 4)
                composer.b0(retry)
            }
            val onRetry = retry as Q2.a_2
            composer.p(false)
            composer.R(212181075)
            val detailsChanged = composer.f(onOpenDetails)
            var details: Any? = composer.G()
            if (detailsChanged || details == empty) {
                details = RequestTypeCallback(onOpenDetails, 22)
                composer.b0(details)
            }
            val onDetails = details as Q2.a_2
            composer.p(false)
            val onPermissionAction = TimeUtils.permissionAction(hydrationPermissionCheck, onRetry, onDetails)
            composer.R(212186698)
            val logChanged = composer.f(onLogClick)
            var dismiss: Any? = composer.G()
            // onLogClick backs both the card's log action (code 21) and this dismiss (code 23), so
            // one caller callback serves both states.
            if (logChanged || dismiss == empty) {
                dismiss = RequestTypeCallback(onLogClick, 23)
                composer.b0(dismiss)
            }
            val onDismiss = dismiss as Q2.a_2
            composer.p(false)
            HealthComposables.MetricStatusCard(
                "Hydration",
                2131165279,
                ingestedColor,
                null,
                hydrationPermDenied,
                hydrationTail,
                hydrationReportedBy,
                onPermissionAction,
                false,
                onDismiss,
                composer,
                6,
                264
            )
            composer.p(false)
        }
        return Unit
    }
}
