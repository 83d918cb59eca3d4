package app.browse

import app.diagnostics.LoadedState
import app.diagnostics.PermissionDeniedState
import app.health.data.MetricType
import app.health.ui.HealthComposables
import app.health.ui.HealthScreens
import app.sleep.ui.RequestTypeCallback
import app.sync.HealthViewModel
import health.DailyData
import theme.AppColors

internal class SleepSummaryItem(val healthData: DailyData, val onClick: Q2.c_2, val colors: AppColors, val syncPending: Boolean, val viewModel: HealthViewModel, val onOpenDetails: Q2.c_2, val isAvailable: Boolean, val dataSources: Map<*, *>) : Q2.f_2 {
    override fun c(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as R.p_2
        if (((changedArg as Number).toInt() and 0x11) == 16 && composer.x()) {
            composer.L()
            return Unit
        }
        // Sleep counts as present if there are minutes above zero, stage data, or naps. A night
        // with only naps still gets the summary card.
        val hasSleep = healthData.sleep.totalMinutes > 0 || healthData.sleep.hasStageData() || healthData.sleep.naps.isNotEmpty()

        // The summary card needs both a LoadedState and data. A loaded state with nothing recorded
        // falls through to the status card.
        if (TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP) is LoadedState && hasSleep) {
            composer.R(-2014624100)
            composer.R(212108198)
            val clickChanged = composer.f(onClick)
            var open: Any? = composer.G()
            if (clickChanged || open == R.l_2.a) {
                open = RequestTypeCallback(onClick, 18)
                composer.b0(open)
            }
            val onOpen = open as Q2.a_2
            composer.p(false)
            HealthScreens.DaySummaryCard(healthData, null, onOpen, composer, 8)
            composer.p(false)
        } else {
            composer.R(-2014499387)
            val sleepColor = colors.sleep
            val sleepPermDenied = TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP) is PermissionDeniedState
            // syncPending only chooses the fallback text handed to statusText: waiting for the
            // watch versus nothing recorded.
            val sleepTail: String = TimeUtils.statusText(TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP), if (syncPending) "Last night's sleep shows up here once your watch syncs" else "No sleep was recorded for this night")
            val sleepReportedBy: String? = TimeUtils.sourceText(TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP))
            val sleepPermissionCheck = TimeUtils.loadState(isAvailable, dataSources, MetricType.SLEEP)
            composer.R(212138390)
            val viewModelChanged = composer.h(viewModel)
            var retry: Any? = composer.G()
            // Rebuilt only when the viewModel check is true or nothing but R.l_2.a is stored;
            // otherwise the stored RetryAction is reused.
            if (viewModelChanged || retry == R.l_2.a) {
                retry = RetryAction(viewModel, 3)
                composer.b0(retry)
            }
            val onRetry = retry as Q2.a_2
            composer.p(false)
            composer.R(212138703)
            val detailsChanged = composer.f(onOpenDetails)
            var details: Any? = composer.G()
            if (detailsChanged || details == R.l_2.a) {
                details = RequestTypeCallback(onOpenDetails, 19)
                composer.b0(details)
            }
            val onDetails = details as Q2.a_2
            composer.p(false)
            val onPermissionAction = TimeUtils.permissionAction(sleepPermissionCheck, onRetry, onDetails)
            composer.R(212143942)
            val clickChanged = composer.f(onClick)
            var dismiss: Any? = composer.G()
            if (clickChanged || dismiss == R.l_2.a) {
                // The dismiss callback wraps onClick, the same callback the summary card uses,
                // with a different code.
                dismiss = RequestTypeCallback(onClick, 20)
                composer.b0(dismiss)
            }
            val onDismiss = dismiss as Q2.a_2
            composer.p(false)
            HealthComposables.MetricStatusCard(
                "Sleep",
                2131165284,
                sleepColor,
                null,
                sleepPermDenied,
                sleepTail,
                sleepReportedBy,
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
